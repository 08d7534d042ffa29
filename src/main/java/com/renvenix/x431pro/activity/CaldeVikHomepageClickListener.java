package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the homepage through the CaldeVik activity's menu helper, then records the click for Sensors
 * Data analytics.
 */
public final class CaldeVikHomepageClickListener implements View.OnClickListener{
    public final SecondaryHomePageActivityForCaldeVik caldeVikActivity;
    public CaldeVikHomepageClickListener(SecondaryHomePageActivityForCaldeVik activity) {
        caldeVikActivity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        caldeVikActivity.menuHelper.openHomepage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
