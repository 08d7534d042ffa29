/*
 * Click listener that asks the HomePageActivityNew presenter to start diagnosis with the fixed
 * argument -1, then logs the click with Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LocalDiagPortClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public LocalDiagPortClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.activity.presenter.startDiagnosis(-1);
        // Tracking follows the presenter call, so a throw inside startDiagnosis leaves the click
        // untracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
