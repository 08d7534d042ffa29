/*
 * Click listener that passes the clicked view's Integer tag and the view to
 * BaseActivity.onBottomMenuClick, then reports the click to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AppInitializer implements View.OnClickListener {
    public final BaseActivity activity;

    public AppInitializer(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The tag must be an Integer; any other tag type throws ClassCastException before the
        // tracking call runs.
        this.activity.onBottomMenuClick((Integer) view.getTag(), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
