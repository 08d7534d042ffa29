/*
 * A click launches tool 48 through the shared ToolLauncher for the held activity. It then reports
 * the Gmail item to HomePageItems and passes the click to the analytics auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.tools.ToolLauncher;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * GMail 工具快捷入口点击监听器
 */
public final class GmailClickListener implements View.OnClickListener {

    public final Activity activity;

    public GmailClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
@SensorsDataInstrumented
    public void onClick(View v) {
        // The launch runs before the home-page notice, and both calls use the same activity.
        ToolLauncher.getInstance().launchTool(activity, 48);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_gmail);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
