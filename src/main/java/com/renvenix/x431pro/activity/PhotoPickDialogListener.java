/*
 * Handles the choice in a photo-source dialog for the web activity. Item 0 builds a new JPEG path
 * under the web image directory and opens the camera with it, item 1 opens the gallery, and any
 * other index is only tracked.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public final class PhotoPickDialogListener
implements DialogInterface.OnClickListener {
    public final WebTXActivity activity;

    public PhotoPickDialogListener(WebTXActivity webTXActivity) {
        this.activity = webTXActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        WebTXActivity webTXActivity;
        if (which != 0) {
            if (which == 1) {
                this.activity.imagePathResolver.openGallery();
            }
        } else {
            webTXActivity = this.activity;
            // Example: with webImageFilePath "imgs" and a click at time 1700 ms, the path becomes
            // "imgs/1700.jpg" on a slash-separated file system.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(webTXActivity.webImageFilePath);
            stringBuilder.append(File.separator);
            stringBuilder.append(System.currentTimeMillis());
            stringBuilder.append(".jpg");
            // The path is kept on the activity, so it is still there after this listener call
            // returns.
            webTXActivity.cameraImagePath = stringBuilder.toString();
            webTXActivity = this.activity;
            webTXActivity.imagePathResolver.openCamera(webTXActivity.cameraImagePath);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
