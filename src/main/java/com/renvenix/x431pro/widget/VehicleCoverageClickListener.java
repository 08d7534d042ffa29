/*
 * Launches TestableModelsActivity through launchChecked, logs a labelled click with trailing
 * argument 2 to the analytics holder, notifies HomePageItems with the test_car_model label, and
 * records the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;

public final class VehicleCoverageClickListener implements View.OnClickListener {
    public final Activity activity;

    public VehicleCoverageClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The launch call comes first; analytics and the home-page notification follow on every
        // click, whatever it opened.
        TestableModelsActivity.launchChecked(this.activity);
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "可测车型", "Vehicle Coverage", "", 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.test_car_model);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
