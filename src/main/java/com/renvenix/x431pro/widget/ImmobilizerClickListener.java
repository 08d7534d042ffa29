/*
 * Opens the immobilizer programmer through the shared HomePagePresenter instance, logs a labelled
 * click to the analytics holder, notifies HomePageItems, and records the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;

public final class ImmobilizerClickListener implements View.OnClickListener {
    public final Activity activity;

    public ImmobilizerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter.instance.openImmoProgrammer();
        // The argument layout matches the other trackClick calls here: activity, analytics holder,
        // two labels, an empty string and a trailing int, which is 2 here and 3 for two database
        // listeners.
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "IMMO PROOG", "IMMO_Programmer", "", 2);
        HomePageItems.notifyHomePageItem(this.activity, R.string.applications_Immobilizer);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
