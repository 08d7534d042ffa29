/*
 * Forwards a button click to the owning ConfirmDialog's onConfirm and then records it with the
 * Sensors Data auto-track helper; nothing here dismisses the dialog, so any closing is left to
 * onConfirm.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;

    public ActionClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.onConfirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
