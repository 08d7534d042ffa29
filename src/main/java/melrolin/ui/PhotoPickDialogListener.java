package melrolin.ui;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * Photo source dialog of the health page: item 0 takes a photo into the image cache, item 1
 * picks a file.
 */
public final class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    public final HealthXWalkActivity activity;

    public PhotoPickDialogListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.imagePath = activity.cacheDir + File.separator + System.currentTimeMillis() + ".jpg";
            activity.fileHelper.openCamera(activity.imagePath);
        } else if (which == 1) {
            activity.fileHelper.openGallery();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
