/*
 * On click, opens the remaining-time page, resets ShareDeviceManager's shared warning tick counter
 * to zero, then reports the click to Sensors Data analytics.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.iot.ShareDeviceManager;

public final class ClearStateClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ShareDeviceManager.openRemainingTimePage();
        ShareDeviceManager.warningTicks = 0L;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
