/*
 * Click handler that asks the home page's presenter to start diagnosis from home and then reports
 * the click to analytics. If the presenter call throws, the click is not reported.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageButtonListener implements View.OnClickListener {
    public final HomePageActivityNew homePage;

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        homePage.presenter.startDiagnoseFromHome();
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    public HomePageButtonListener(HomePageActivityNew homePage) {
        this.homePage = homePage;
    }
}
