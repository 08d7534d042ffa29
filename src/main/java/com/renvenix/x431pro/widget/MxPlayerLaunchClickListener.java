/*
 * Starts a tool through a dedicated ToolLauncher entry point instead of the coded launchTool call,
 * then notifies HomePageItems with its label and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class MxPlayerLaunchClickListener implements View.OnClickListener {
    public final Activity activity;

    public MxPlayerLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No tool code is passed here; the entry point receives only the activity.
        ToolLauncher.getInstance().launchFacebookOrKeyboard(this.activity);
        HomePageItems.notifyHomePageItem(this.activity, R.string.tool_item_name_mxplayer);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
