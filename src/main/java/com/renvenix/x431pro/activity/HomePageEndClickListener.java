/*
 * Click handler that asks the home page activity's presenter to open the diagnostic records, then
 * reports the click to the analytics auto-tracker. The presenter is read at click time and must be
 * set by then.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageEndClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageEndClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.openDiagnosticRecords();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
