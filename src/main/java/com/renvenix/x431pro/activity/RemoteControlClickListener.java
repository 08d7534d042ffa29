/*
 * Starts the tool with code 4 through ToolLauncher and then reports the action three ways. The
 * first is an event sent through the Analytics holder, keyed by the app's tracking id. The second
 * is a function-click report with the fixed name shown. The last is Sensors Data view tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.tools.ToolLauncher;
import analytics.AnalyticsReporter;

public final class RemoteControlClickListener implements View.OnClickListener
{

    public final BaseActivity activity;

    public RemoteControlClickListener(final BaseActivity BaseActivity)
    {
        this.activity = BaseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // The activity itself is passed as the context here, while the other launch listeners pass
        // a stored context field.
        ToolLauncher.getInstance().launchTool(this.activity, 4);
        Analytics.AnalyticsHolder.INSTANCE.reportEvent(AppUtils.getTrackingId(this.activity.context), "\u8fdc\u7a0b\u63a7\u5236 \u5feb\u901f\u652f\u6301");
        AnalyticsReporter.trackFuncClick("TeamViewer", "", 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
