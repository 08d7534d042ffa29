/*
 * Click handler that asks the home page activity's presenter to open the report screen, and then
 * reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeOpenClickListener implements View.OnClickListener {

    public final HomePageActivityNew activity;

    public HomeOpenClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The presenter is read at click time, so the activity must have set it before the first
        // click.
        this.activity.presenter.openReport();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
