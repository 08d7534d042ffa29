/*
 * Click listener whose only action is to pass the clicked view to the Sensors Data auto-track
 * helper.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackingClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
