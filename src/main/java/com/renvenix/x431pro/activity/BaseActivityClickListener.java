/*
 * Forwards a click to the activity's bottom-menu handler with the fixed menu code 999 and the
 * clicked view, then reports the click to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onBottomMenuClick(999, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
