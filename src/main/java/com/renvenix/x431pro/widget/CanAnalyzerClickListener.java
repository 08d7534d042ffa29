/*
 * Opens the CAN analyzer through the shared HomePagePresenter instance, reports the can_analyzer
 * tile to HomePageItems, and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanAnalyzerClickListener implements View.OnClickListener {
    public final Activity activity;

    public CanAnalyzerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // HomePagePresenter.instance is a static field read at click time. The held activity is
        // not passed to it, only to HomePageItems.
        HomePagePresenter.instance.openCanAnalyzer();
        HomePageItems.notifyHomePageItem(this.activity, R.string.can_analyzer);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
