package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Holds no state, so one instance can serve any number of views.
 */
public final class CarIconFragmentForAll$ClickListener implements View.OnClickListener {
    // The click is only reported for analytics; it has no other action.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
