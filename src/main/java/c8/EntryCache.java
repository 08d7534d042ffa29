package c8;

import java.util.Set;

/** A store of queued entries, counted and taken by key; CacheStore wraps one with a cached size. */
public interface EntryCache {
    CacheEntry peek();

    boolean tryAdd(CacheEntry entry);

    int count(CacheKey key);

    void clear();

    void put(CacheEntry entry);

    CacheEntry take(CacheKey key);

    int size();

    void replace(CacheEntry entry, CacheEntry old);

    void remove(CacheEntry entry);

    boolean contains(CacheEntry entry);

    /** Time of the next entry matching key, or null when none waits. */
    Long findExpiry(CacheKey key);

    Set keys(CacheKey key);
}
