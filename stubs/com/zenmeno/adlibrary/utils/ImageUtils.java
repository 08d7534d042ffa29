// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its image file helpers.
package com.zenmeno.adlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    public static void saveSD(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            GDTLogger.e("saveSD " + e);
        }
    }

    public static Bitmap getBitmapToSD(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }
}
