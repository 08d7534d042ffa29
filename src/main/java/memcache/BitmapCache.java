package memcache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The image cache's memory store: decoded bitmaps by key, bounded to an eighth of the heap. */
public final class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
