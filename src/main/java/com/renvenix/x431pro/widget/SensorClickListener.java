/*
 * Click handler that starts ToolsSecondActivity with "com.renvenix.sensor" in its "packageName"
 * extra. It then logs a click event with fixed name and label strings and the trailing argument 2,
 * notifies HomePageItems and records the click with the Sensors Data helper.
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

public final class SensorClickListener implements View.OnClickListener {
    public final Activity activity;

    public SensorClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ToolsSecondActivity.class);
        // The intent differs from the one in OscilloscopeClickListener only in this package name
        // value; both use the same target activity and key.
        intent.putExtra("packageName", "com.renvenix.sensor");
        activity.startActivity(intent);
        android.os.JsonHelper.trackClick(activity, Analytics.Holder.INSTANCE, "传感器", "Sensor Simulator", "", 2);
        HomePageItems.notifyHomePageItem(activity, R.string.tool_item_name_sensor);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
