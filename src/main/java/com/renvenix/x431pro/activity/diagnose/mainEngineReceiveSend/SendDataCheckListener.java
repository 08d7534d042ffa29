/*
 * Copies a row's checkbox state into its send configuration, then reports the click to the
 * analytics tracker.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import app.can.CanConfigModel;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendDataCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CanConfigModel config;

    public SendDataCheckListener(CanConfigModel config) {
        this.config = config;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This writes into the same model object that the container's list holds.
        config.setChecked(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
