/*
 * Click handler that calls resolveTab with true on the home page activity's presenter on every
 * click, then reports the click to the analytics auto-tracker. The presenter is read at click
 * time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageToggleClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageToggleClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.resolveTab(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
