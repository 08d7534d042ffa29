package state;

/** Stand-in for a Compose live-literal state: the current value of one literal. */
public class CacheEntry<T> {
    public T value;
}
