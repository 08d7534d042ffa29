package melrolin.ui;

import android.app.Activity;
import android.net.Uri;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import java.io.File;

import app.inspection.BitmapCompressTask;

/**
 * Hands the compressed camera photo to the health page's file chooser, or nothing when the
 * capture was cancelled or the photo is unusable.
 */
public final class PhotoResultCallback implements BitmapCompressTask.CompressCallback {
    public final HealthXWalkActivity activity;
    public final String path;
    public final int resultCode;

    public PhotoResultCallback(HealthXWalkActivity activity, String path, int resultCode) {
        this.activity = activity;
        this.path = path;
        this.resultCode = resultCode;
    }

    @Override
    public void onCompressed(boolean success) {
        activity.deliverFileResult(success && resultCode == Activity.RESULT_OK ? Uri.fromFile(new File(path)) : null);
    }
}
