package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import app.inspection.BitmapCompressTask;

/**
 * Hands the compressed camera photo to the page's file chooser, or nothing when the capture was
 * cancelled or the photo is unusable.
 */
public final class ImageCompressCallback implements BitmapCompressTask.CompressCallback {
    public final WebTXActivity activity;
    public final String path;
    public final int resultCode;

    public ImageCompressCallback(WebTXActivity activity, String path, int resultCode) {
        this.activity = activity;
        this.path = path;
        this.resultCode = resultCode;
    }

    @Override
    public void onCompressed(boolean success) {
        activity.deliverFileChooserResult(success && resultCode == Activity.RESULT_OK ? Uri.fromFile(new File(path)) : null);
    }
}
