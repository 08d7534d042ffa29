/*
 * Forwards a click to the static ConfirmDialog.onConfirm with the dialog given at construction,
 * then reports the clicked view to the Sensors Data auto-tracking helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener2 implements View.OnClickListener {

    public final ConfirmDialog owner;

    public ConfirmClickListener2(ConfirmDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ConfirmDialog.onConfirm(owner);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
