/*
 * Click handler for the new home page that asks the activity's presenter to open a work order with
 * the argument "0", then records the click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeFirstClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomeFirstClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.openWorkOrder2("0");
        // Tracking runs after the presenter call, so a click whose presenter call throws is not
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
