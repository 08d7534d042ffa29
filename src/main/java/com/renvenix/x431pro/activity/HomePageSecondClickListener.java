/*
 * Click handler that has the home-page activity's presenter open the other modules, then reports
 * the click to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageSecondClickListener
implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageSecondClickListener(HomePageActivityNew homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The presenter is read through the activity at click time, so it must already be set.
        this.activity.presenter.openOtherModules();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
