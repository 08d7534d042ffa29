/*
 * Launches ToolLauncher tool code 8192 from the held activity, reports the browser tile to
 * HomePageItems, and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class BrowserLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public BrowserLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The other browser listener in this package passes this same code; only the label it
        // reports differs.
        ToolLauncher.getInstance().launchTool(this.activity, 8192);
        HomePageItems.notifyHomePageItem(this.activity, R.string.tool_item_name_browser);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
