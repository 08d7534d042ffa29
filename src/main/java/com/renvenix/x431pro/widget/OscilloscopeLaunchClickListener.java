/*
 * Launches ToolLauncher tool code -1073741824 from the held activity, logs a labelled click with
 * trailing argument 2 to the analytics holder, notifies HomePageItems, and records the click for
 * auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.tools.ToolLauncher;

public final class OscilloscopeLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public OscilloscopeLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        ToolLauncher.getInstance().launchTool(this.activity, -1073741824);
        // This is logged after the launch request, with the same argument layout as the other
        // trackClick calls in this package.
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "2通道示波器", "O2_2_Oscilloscope", "", 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.oscilloscope_newenery);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
