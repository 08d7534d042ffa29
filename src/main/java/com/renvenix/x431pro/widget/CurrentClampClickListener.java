/*
 * Click handler for the current clamp home entry: it launches tool code 805306368 through the
 * shared ToolLauncher and logs a click event with fixed name and label strings and the trailing
 * argument 2. It then notifies HomePageItems and records the click with the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;
import app.orderpay.Analytics;

public final class CurrentClampClickListener implements View.OnClickListener {
    /**
     * The activity given at construction is the context for the launch, the event log and the home
     * item notice.
     */
    public final Activity activity;

    public CurrentClampClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 805306368);
        android.os.JsonHelper.trackClick(activity, Analytics.Holder.INSTANCE, "电流钳", "Current_Clamp", "", 2);
        HomePageItems.notifyHomePageItem(activity, R.string.current_clamp_name);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
