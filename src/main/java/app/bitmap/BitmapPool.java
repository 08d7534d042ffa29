/*
 * Declares a bitmap pool: store bitmaps, fetch them by size and config, and release memory.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapPool {
    boolean put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
