/*
 * Launches ToolLauncher tool code 1048576 from the held activity, reports the photograph tile to
 * HomePageItems, and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class PhotographLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public PhotographLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tool listeners here differ mainly in this code and the label resource; the browser
        // and calendar listeners pass 8192 and 4096.
        ToolLauncher.getInstance().launchTool(this.activity, 1048576);
        HomePageItems.notifyHomePageItem(this.activity, R.string.tool_item_name_photograph);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
