package yr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the picture helpers of the licence-plate upload: reading a photo and shrinking it. */
public final class PageTracker {

    private PageTracker() {
    }

    /** The picture at path, or null when it can't be read. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** bitmap scaled to width pixels wide, keeping its aspect ratio; a narrower one is returned as is. */
    public static Bitmap scale(Bitmap bitmap, int width) {
        if (bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
