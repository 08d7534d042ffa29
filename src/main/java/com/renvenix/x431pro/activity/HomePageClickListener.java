/*
 * Click handler that starts the diagnosis flow for the home page activity it was built with,
 * through the diagnose flow manager singleton, and then reports the click to the analytics
 * auto-tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.DiagnoseFlowManager;

public final class HomePageClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        DiagnoseFlowManager.getInstance().startDiagFromActivity(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
