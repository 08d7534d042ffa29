/*
 * Launches ToolLauncher tool code 4096 from the held activity, reports the calendar tile to
 * HomePageItems, and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class CalendarLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public CalendarLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The launch is requested first, so HomePageItems hears about the tile only after the tool
        // request has been issued.
        ToolLauncher.getInstance().launchTool(this.activity, 4096);
        HomePageItems.notifyHomePageItem(this.activity, R.string.tool_item_name_calendar);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
