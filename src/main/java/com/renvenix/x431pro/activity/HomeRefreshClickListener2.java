/*
 * Home page button handler: calls refresh on the captured activity's presenter, then reports the
 * clicked view to the Sensors Data auto-track helper so the tap is recorded.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeRefreshClickListener2 implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomeRefreshClickListener2(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.presenter.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
