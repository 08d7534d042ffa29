package cacheconfig;

import android.content.Context;

import java.io.File;

import diskcache.FileCache;
import memcache.BitmapCache;

/** Builds the image cache settings: where the disk cache lives and which disk and memory caches serve it. */
public final class CacheFactory {

    public static final class CacheBuilder {
        public String cachePath;
        public FileCache diskCache;
        public BitmapCache memoryCache;

        public CacheBuilder(Context context) {
            this.cachePath = new File(context.getCacheDir(), "afinalCache").getAbsolutePath();
        }
    }
}
