package cache;

import java.util.HashMap;

import state.CacheEntry;

/** Stand-in for Compose's live-literal cache (literal key to its state); read before live literals are used. */
public final class AppCacheHolder {
    public static final HashMap<String, CacheEntry<Object>> cache = new HashMap<>();
    public static final HashMap<String, CacheEntry<Object>> entries = cache;

    private AppCacheHolder() {
    }
}
