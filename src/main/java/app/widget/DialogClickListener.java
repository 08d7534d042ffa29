package app.widget;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sends a confirm click to the dialog's onConfirm, then reports the click to Sensors Data tracking.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final DialogBase dialog;

    public DialogClickListener(DialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
