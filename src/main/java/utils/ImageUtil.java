package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers for chat media: sampled decoding, video thumbnails and saving as JPEG. */
public final class ImageUtil {

    /** Decodes path with the largest power-of-two sampling that keeps the longest side at or above maxSize. */
    public static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A frame of the video at path, or the fallbackRes drawable when none can be read. */
    public static Bitmap loadBitmap(String path, int fallbackRes) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return frame != null ? frame : BitmapFactory.decodeResource(GDApplication.appContext.getResources(), fallbackRes);
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
