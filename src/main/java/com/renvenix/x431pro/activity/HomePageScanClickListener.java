/*
 * Each click calls openScan on the home page activity's menu helper, then records the click with
 * SensorsDataAutoTrackHelper; the record is skipped if openScan throws.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageScanClickListener implements View.OnClickListener{
    public final HomePageActivityNew homePageActivity;
    public HomePageScanClickListener(HomePageActivityNew activity) {
        homePageActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        homePageActivity.menuHelper.openScan();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
