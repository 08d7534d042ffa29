/*
 * Opens the database screen with DatabaseLauncher arguments (true, 1, 1), logs a labelled click
 * with trailing argument 3 to the analytics holder, notifies HomePageItems, and records the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.order2.DatabaseLauncher;

public final class ProfessionalDatabaseClickListener implements View.OnClickListener {
    public final Activity activity;

    public ProfessionalDatabaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A new launcher is built on every click. The industry listener passes the same first two
        // arguments and 2 as the last.
        new DatabaseLauncher(this.activity).open(true, 1, 1);
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "Acme资料库", "Acme Professional Database", "", 3);
        HomePageItems.notifyHomePageItem(this.activity, R.string.launch_repair_infomation);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
