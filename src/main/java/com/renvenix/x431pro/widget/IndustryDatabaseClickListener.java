/*
 * Logs the click twice, once to the shared analytics holder keyed by the device serial number and
 * once through AnalyticsReporter. It then opens the database screen with DatabaseLauncher
 * arguments (true, 1, 2) and notifies HomePageItems.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.order2.DatabaseLauncher;
import analytics.AnalyticsReporter;

public final class IndustryDatabaseClickListener implements View.OnClickListener {
    public final Activity activity;

    public IndustryDatabaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both analytics calls run before the launcher is constructed, so they are already sent
        // even if opening the database throws.
        Analytics.AnalyticsHolder.analytics.trackClick(AppUtils.getDeviceSerialNumber(this.activity), "8848资料库(新版)");
        AnalyticsReporter.trackFuncClick("8848 Industry Database", "", 3);
        new DatabaseLauncher(this.activity).open(true, 1, 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.launch_repair_infomation);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
