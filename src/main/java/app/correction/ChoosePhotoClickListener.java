/*
 * Opens the photo selector for the correction dialog, seeding it with the dialog's current photos,
 * and then reports the click to analytics.
 */
package app.correction;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.menu.PhotoSelectHelper;

public final class ChoosePhotoClickListener implements View.OnClickListener {
    public final CorrectionTranslationDialog dialog;

    public ChoosePhotoClickListener(CorrectionTranslationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The cap is a static field declared as 5; this sets it to 10 before the selector starts,
        // and nothing here restores it.
        PhotoSelectHelper.maxPhotoCount = 10;
        PhotoSelectHelper.openPhotoSelector(dialog.context, dialog.photoList, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
