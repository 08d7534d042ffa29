package app.model;

import java.io.Serializable;

/**
 * One key with its value, such as a request parameter.
 */
public class KeyValuePair<K, V> implements Serializable {

    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
