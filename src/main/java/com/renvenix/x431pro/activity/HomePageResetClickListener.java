/*
 * Click handler that calls startDiagnosis on the home page activity's presenter with the fixed
 * argument -1 on every click, then reports the click to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageResetClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageResetClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.startDiagnosis(-1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
