/*
 * Opens the database screen with DatabaseLauncher arguments (true, 2, 1), logs a labelled click to
 * the shared analytics holder, notifies HomePageItems, and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.order2.DatabaseLauncher;

public final class DatabaseQueryClickListener implements View.OnClickListener {
    public final Activity activity;

    public DatabaseQueryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The other database listeners here build a DatabaseLauncher directly and pass (true, 1,
        // 1) or (true, 1, 2) instead.
        DatabaseLauncher.from(this.activity).open(true, 2, 1);
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "资料库查询与续费", "Database Query And Renewal", "", 3);
        HomePageItems.notifyHomePageItem(this.activity, R.string.launch_repair_infomation);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
