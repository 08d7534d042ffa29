package c8;

/** An entry held by an EntryCache. */
public interface CacheEntry {
}
