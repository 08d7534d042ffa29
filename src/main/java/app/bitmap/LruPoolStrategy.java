/*
 * Declares how bitmaps are grouped: store, lookup by size and config, eviction, text descriptions
 * and byte size.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface LruPoolStrategy {
    
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String getBitmapKey(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
