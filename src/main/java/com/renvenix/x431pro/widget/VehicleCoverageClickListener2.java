/*
 * Does the same as TestCarModelClickListener: it opens the testable models list, sends the same
 * labelled click event, records test_car_model with HomePageItems, and reports the click to
 * analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import app.orderpay.Analytics;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class VehicleCoverageClickListener2 implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        TestableModelsActivity.launchChecked(this.activity);
        Analytics analytics = Analytics.AnalyticsHolder.instance;
        // Both listeners send the same labels and home item, so these records cannot tell clicks
        // from either listener apart.
        android.os.JsonHelper.trackClick(this.activity, analytics, "可测车型", "Vehicle Coverage", "", 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.test_car_model);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public VehicleCoverageClickListener2(Activity activity) {
        this.activity = activity;
    }
}
