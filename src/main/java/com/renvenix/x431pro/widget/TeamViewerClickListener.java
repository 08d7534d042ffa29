/*
 * A click launches tool 786432 through the shared ToolLauncher for the held activity. It then
 * reports the item to HomePageItems under the team viewer item string and passes the click to the
 * analytics auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.tools.ToolLauncher;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * TeamViewer 工具快捷入口点击监听器
 */
public final class TeamViewerClickListener implements View.OnClickListener {

    public final Activity activity;

    public TeamViewerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
@SensorsDataInstrumented
    public void onClick(View v) {
        // The tool id is a fixed literal, and the launch happens before the home-page notice.
        ToolLauncher.getInstance().launchTool(activity, 786432);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_team_viewer);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
