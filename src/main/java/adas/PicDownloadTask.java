package adas;

import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

import files.FileUtils2;

/**
 * Fetches the product picture and copies it into file. Any exception is only printed, so the
 * caller receives no failure signal and file may be absent.
 */
public final class PicDownloadTask implements Runnable {
    public final AdasProduct product;
    public final File file;

    @Override
    public final void run() {
        try {
            File tempFile = (File) ((m9.d_2) p8.h_2.g(GDApplication.appContext).k(this.product.getPicUrl()).p(0, 0)).get();
            FileUtils2.copyFile(tempFile, this.file);
            Log.e("msp", "tempFile:" + tempFile);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public PicDownloadTask(AdasProduct product, File file) {
        this.product = product;
        this.file = file;
    }
}
