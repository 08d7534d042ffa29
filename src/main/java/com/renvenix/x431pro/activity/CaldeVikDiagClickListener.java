/*
 * Click handler bound to one secondary homepage activity; each click calls openUpdate on its menu
 * helper first and reports to analytics second, so an exception thrown by openUpdate skips the
 * report.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Calls openUpdate through the CaldeVik activity's menu helper, then records the click for
 * analytics.
 */
public final class CaldeVikDiagClickListener implements View.OnClickListener{
    public final SecondaryHomePageActivityForCaldeVik caldeVikActivity;
    public CaldeVikDiagClickListener(SecondaryHomePageActivityForCaldeVik activity) {
        caldeVikActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        caldeVikActivity.menuHelper.openUpdate();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
