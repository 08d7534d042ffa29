/*
 * Click handler that delegates to refreshIfNeeded on the home page activity's presenter, then
 * reports the click to the analytics auto-tracker. It makes no checks of its own before
 * delegating.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageRefreshClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageRefreshClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.refreshIfNeeded();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
