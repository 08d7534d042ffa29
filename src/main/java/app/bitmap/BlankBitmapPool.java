/*
 * A pool that keeps nothing: put reports false for every bitmap, both getters return null, and
 * clearing or trimming does nothing.
 */
package app.bitmap;

import android.graphics.Bitmap;

public final class BlankBitmapPool implements BitmapPool {
    @Override
    public boolean put(Bitmap bitmap) {
        return false;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return null;
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
