/*
 * Starts the fitting search screen through FittingSearchActivity.startFittingSearch with a null
 * second argument, then reports the fittings-search tile to HomePageItems and records the click
 * for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FittingSearchClickListener implements View.OnClickListener {
    /**
     * The activity serves as both the launch context and the context for the home-page
     * notification.
     */
    public final Activity activity;

    public FittingSearchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        FittingSearchActivity.startFittingSearch(this.activity, null);
        HomePageItems.notifyHomePageItem(this.activity, R.string.homepage_smalleco_fittings_search);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
