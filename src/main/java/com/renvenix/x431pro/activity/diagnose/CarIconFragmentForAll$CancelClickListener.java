/*
 * Closes the message dialog it was built with when the cancel button is tapped, then reports the
 * click to the analytics auto-tracker; nothing else on the fragment changes.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class CarIconFragmentForAll$CancelClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; DiagnoseItemClickListener passes the same dialog whose negative
     * button this listener serves.
     */
    public final MessageDialog val$dialog;

    public CarIconFragmentForAll$CancelClickListener(MessageDialog messageDialog) {
        this.val$dialog = messageDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.val$dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
