/*
 * Opens the testable models list when the tile is tapped and sends a labelled click event through
 * JsonHelper.trackClick. It then records the tile under test_car_model with HomePageItems and
 * reports the click to analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import app.orderpay.Analytics;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestCarModelClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        TestableModelsActivity.launchChecked(this.activity);
        Analytics analytics = Analytics.AnalyticsHolder.instance;
        // Uses the shared Analytics instance from AnalyticsHolder; the labels and the trailing 2
        // are passed as they stand.
        android.os.JsonHelper.trackClick(this.activity, analytics, "可测车型", "Vehicle Coverage", "", 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.test_car_model);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public TestCarModelClickListener(Activity activity) {
        this.activity = activity;
    }
}
