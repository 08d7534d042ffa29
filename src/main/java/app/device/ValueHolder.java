/*
 * Get/set contract for one value, implemented by TimedCache with time-based expiry.
 */
package app.device;

public interface ValueHolder<T> {
    void setValue(T value);

    T getValue();
}
