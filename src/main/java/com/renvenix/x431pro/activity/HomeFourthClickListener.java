/*
 * Click handler for the new home page that starts the diagnosis flow from that activity through
 * the shared DiagnoseFlowManager instance, then records the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.diag.DiagnoseFlowManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeFourthClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomeFourthClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // getInstance returns the single shared manager, and the home activity is passed as the
        // starting point of the flow.
        DiagnoseFlowManager.getInstance().startDiagFromActivity(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
