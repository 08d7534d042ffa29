/*
 * Click listener that toggles one Dialog, cancelling it while it shows and showing it otherwise,
 * then logs the click for Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class Eu10WifiController implements View.OnClickListener {
    public final Dialog dialog;

    public Eu10WifiController(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            // cancel, unlike dismiss, also runs any cancel listener set on the dialog before
            // closing it.
            this.dialog.cancel();
        } else {
            this.dialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
