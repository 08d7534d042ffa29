/*
 * A click opens the quick-start help document, using the "quickstart_" name prefix and the
 * localized help title. It then logs the click through JsonHelper with the shared Analytics
 * instance, notifies HomePageItems and reports the click to the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.os.JsonHelper;
import android.view.View;

import app.manual.ManualHelper;
import app.orderpay.Analytics;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 快速入门（快速指南）点击监听器
 */
public final class QuickStartClickListener implements View.OnClickListener {

    public final Activity activity;

    public QuickStartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
@SensorsDataInstrumented
    public void onClick(View v) {
        ManualHelper.openWithPreferredViewer(
                activity,
                "quickstart_",
                activity.getString(R.string.help_quick_start)
        );
        Analytics analytics = Analytics.Holder.INSTANCE;
        // The two labels, the empty field and the final 2 are all fixed literals passed unchanged.
        JsonHelper.trackClick(activity, analytics, "\u5feb\u901f\u6307\u5357", "Quick Start", "", 2);
        HomePageItems.notifyHomePageItem(activity, R.string.help_quick_start);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
