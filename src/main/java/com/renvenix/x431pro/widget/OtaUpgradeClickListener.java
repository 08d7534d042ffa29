/*
 * Click handler for the OTA upgrade home entry: it passes the stored activity and the code 32 to
 * the shared ToolLauncher, tells HomePageItems which entry was used, and then records the click
 * with the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class OtaUpgradeClickListener implements View.OnClickListener {
    /**
     * The activity given at construction is the context for every call in onClick.
     */
    public final Activity activity;

    public OtaUpgradeClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 32);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_ota_upgrade);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
