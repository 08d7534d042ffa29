package app.inspection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks a camera photo in place (longest side at most 1280 px, JPEG quality 80) on a background
 * thread, then reports on the UI thread whether the file is usable.
 */
public final class BitmapCompressTask {
    private static final int MAX_SIDE = 1280;

    public interface CompressCallback {
        void onCompressed(boolean success);
    }

    public final Activity activity;

    public BitmapCompressTask(Activity activity) {
        this.activity = activity;
    }

    public void startCompress(final String path, final CompressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = compress(path);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompressed(success);
                    }
                });
            }
        }, "BitmapCompressTask").start();
    }

    private static boolean compress(String path) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
