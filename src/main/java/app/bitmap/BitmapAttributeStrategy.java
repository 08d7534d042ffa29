/*
 * Pools bitmaps by exact width, height and config. Each call borrows a Key from KeyPool, fills in
 * the three attributes and hands it to GroupedLinkedMap, which groups bitmaps under equal keys,
 * keeps one key per group and offers surplus keys back to the pool. get returns a bitmap only on
 * an exact match, and removeLast evicts from the end of the map's order. describe gives one text
 * form for logging, Key.toString and getBitmapKey.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.util.Queue;

import task.BaseTask;
import text.StringFormatter;
import imaging.BitmapSizes;

public final class BitmapAttributeStrategy implements LruPoolStrategy {
    public final KeyPool keyPool = new KeyPool();
    public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();

    public BitmapAttributeStrategy() {
    }

    @Override
    public void put(Bitmap bitmap) {
        // The map keeps this key only if no bitmap with these attributes is stored yet; otherwise
        // it offers the key back.
        Key key = (Key)this.keyPool.getKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        this.groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Exact-match lookup: a 100x50 request never yields a 200x100 bitmap. A missing group is
        // created and keeps this key.
        Key key = (Key)this.keyPool.getKey(width, height, config);
        return (Bitmap)this.groupedMap.get(key);
    }

    @Override
    public Bitmap removeLast() {
        return (Bitmap)this.groupedMap.removeLast();
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return describe(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getBitmapKey(int width, int height, Bitmap.Config config) {
        return describe(width, height, config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapSizes.getSizeInBytes(bitmap);
    }

    @Override
    public String toString() {
        StringBuilder sb = android.os.StringBuilderHelper.newBuilder("AttributeStrategy:\n  ");
        sb.append(this.groupedMap);
        return sb.toString();
    }

    public static String describe(int width, int height, Bitmap.Config config) {
        return StringFormatter.appendAll("[", width, "x", height, "], ").append(config).toString();
    }

    public static final class Key implements Poolable {
        public final KeyPool pool;
        public int width;
        public int height;
        public Bitmap.Config config;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void offer() {
            this.pool.offer(this);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            } else {
                Key other = (Key)o;
                // Config is an enum, so identity comparison is enough; two null configs count as
                // equal.
                return this.width == other.width && this.height == other.height && this.config == other.config;
            }
        }

        @Override
        public String toString() {
            return BitmapAttributeStrategy.describe(this.width, this.height, this.config);
        }

        @Override
        public int hashCode() {
            // For width 100 and height 50 this gives 31*100+50 = 3150, then 31*3150 = 97650 plus
            // the config hash, or plus 0 when config is null.
            int result = this.width;
            result = 31 * result + this.height;
            result = 31 * result + (this.config != null ? this.config.hashCode() : 0);
            return result;
        }
    }

    public static final class KeyPool extends BaseTask {
        public KeyPool() {
            super(2);
        }

        // Reuses a pooled key when one is available, otherwise creates a new one.
        public Key getKey(int width, int height, Bitmap.Config config) {
            // An empty queue yields null, and a new Key bound to this pool is made.
            Poolable pooled = (Poolable) ((Queue) this.queue).poll();
            Key result = (Key) (pooled == null ? new Key(this) : pooled);
            // All three fields are overwritten, so a reused key carries nothing from its last use.
            result.width = width;
            result.height = height;
            result.config = config;
            return result;
        }
    }
}
