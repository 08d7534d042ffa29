package melrolin.ui;

import android.content.DialogInterface;

import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

/**
 * Cancelling the photo source dialog answers the health page's file chooser with nothing.
 */
public final class PhotoCancelListener implements DialogInterface.OnCancelListener {
    public final HealthXWalkActivity activity;

    public PhotoCancelListener(HealthXWalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deliverFileResult(null);
    }
}
