/*
 * Click handler that starts ToolsSecondActivity with "com.renvenix.oscilloscope" in its
 * "packageName" extra. It then logs a click event with fixed name and label strings and the
 * trailing argument 2, notifies HomePageItems and records the click with the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;

public final class OscilloscopeClickListener implements View.OnClickListener {
    public final Activity activity;

    public OscilloscopeClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ToolsSecondActivity.class);
        // The intent differs from the one in SensorClickListener only in this package name value;
        // both use the same target activity and key.
        intent.putExtra("packageName", "com.renvenix.oscilloscope");
        activity.startActivity(intent);
        android.os.JsonHelper.trackClick(activity, Analytics.Holder.INSTANCE, "示波器", "oscilloscope_module", "", 2);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_oscillograph);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
