/*
 * Routes a click to openDiagnosticRecords on the secondary diag activity's controller, then hands
 * the view to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sends clicks to the diag activity controller's diagnostic records and holds the activity strongly.
 */
public final class SecondaryDiagHClickListener implements View.OnClickListener {

    public final SecondaryDiagActivityForKaiSi secondaryDiagActivity;

    public SecondaryDiagHClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.secondaryDiagActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The controller is looked up on every click, so a controller replaced after the listener
        // was built is the one that gets called.
        this.secondaryDiagActivity.controller.openDiagnosticRecords();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
