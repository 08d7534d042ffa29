package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

/**
 * WeChat tile: starts the WeChat tool (id 134217728), then reports the tile.
 */
public final class WechatClickListener implements View.OnClickListener {
    public final Activity activity;

    public WechatClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 134217728);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_wechat);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
