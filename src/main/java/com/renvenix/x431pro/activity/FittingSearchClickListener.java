package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FittingSearchClickListener implements View.OnClickListener {
    public final HomePageActivityNew homePage;

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        // Starts fitting search from the home page with a null second argument. Tracking runs
        // afterwards, so a throw here skips it.
        FittingSearchActivity.startFittingSearch(homePage, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    public FittingSearchClickListener(HomePageActivityNew homePage) {
        this.homePage = homePage;
    }
}
