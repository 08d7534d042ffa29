/*
 * Click handler for the ADAS tile: it asks the shared HomePagePresenter instance to open
 * calibration, reports the tile to HomePageItems, then records the click for Sensors Data
 * auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AdasClickListener implements View.OnClickListener {
    /**
     * Held only to give HomePageItems its context.
     */
    public final Activity activity;

    public AdasClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter.instance.openAdasCalibration();
        HomePageItems.notifyHomePageItem(this.activity, R.string.adas);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
