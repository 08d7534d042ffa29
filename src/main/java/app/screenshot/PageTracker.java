package app.screenshot;

import android.graphics.Bitmap;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stores page screenshots in the app's cache folder.
 */
public final class PageTracker {

    private PageTracker() {
    }

    /** Writes bitmap as a PNG and returns its path; "" when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(GDApplication.appContext.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
