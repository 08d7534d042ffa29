/*
 * Time-limited cache of one value, shared across instances through static maps under a fixed key.
 * setValue stores the value and the current time. getValue returns the stored value while it is
 * younger than validityMillis and calls the loader otherwise. The loader's result is returned but
 * not stored, so only setValue refreshes the cache.
 */
package app.device;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import state.CacheEntry;

import cache.AppCacheHolder;

public final class TimedCache<T> implements ValueHolder<T> {
    public static final HashMap<String, Object> valueCache;
    public static final HashMap<String, Long> timestampCache;
    public final String key;
    public final Function0<T> loader;
    public final long validityMillis;
    public T value;

    static {
        // Reads the shared state map; the value itself is unused.
        HashMap<String, CacheEntry<Object>> stateMap = AppCacheHolder.cache;
        valueCache = new HashMap<>();
        timestampCache = new HashMap<>();
    }

    public TimedCache(long j, Function0 function0) {
        this.validityMillis = j;
        this.loader = function0;
        // Every instance uses this same key, so all instances share one cache slot.
        this.key = "bleList";
    }

    @Override
    public final T getValue() {
        Object obj;
        HashMap<String, Long> hashMap = timestampCache;
        long currentTimeMillis = System.currentTimeMillis();
        Object obj2 = hashMap.get(this.key);
        if (obj2 == null) {
            HashMap<String, CacheEntry<Object>> stateMap = AppCacheHolder.cache;
            // A missing timestamp counts as zero, so the entry is treated as expired and the
            // loader runs.
            obj2 = 0L;
        }
        if (currentTimeMillis - ((Number) obj2).longValue() < this.validityMillis) {
            Object obj3 = valueCache.get(this.key);
            // A stored null also falls through to the loader.
            if (obj3 != null) {
                obj = obj3;
                return (T) obj;
            }
        }
        obj = this.loader.invoke();
        return (T) obj;
    }

    @Override
    public final void setValue(T obj) {
        this.value = obj;
        timestampCache.put(this.key, Long.valueOf(System.currentTimeMillis()));
        valueCache.put(this.key, this.value);
    }
}
