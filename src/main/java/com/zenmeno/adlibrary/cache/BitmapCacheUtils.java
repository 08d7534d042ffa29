package com.zenmeno.adlibrary.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCacheUtils {
    public static BitmapCacheUtils instance;
    /**
     * The cache measures each entry by its bitmap byte count, so this is a byte limit derived from
     * half the free heap. It falls back to 4096 when the int cast gives zero or less.
     */
    public int maxSize = ((int) (Runtime.getRuntime().freeMemory() / 2)) <= 0 ? 1024 * 4 : ((int) (Runtime.getRuntime().freeMemory() / 2));
    public LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public BitmapCacheUtils() {
    }

    public static BitmapCacheUtils getInstance() {
        if (instance == null) {
            instance = new BitmapCacheUtils();
        }
        return instance;
    }

    public Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return cache.get(key);

    }

    public void put(String key, Bitmap value) {
        if (key != null && value != null)
            cache.put(key, value);
    }
}
