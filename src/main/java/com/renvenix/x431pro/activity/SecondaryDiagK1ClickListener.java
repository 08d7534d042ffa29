/*
 * On each click, calls resolveTab(true) on the secondary diag activity's controller, then reports
 * the view to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sends clicks to the diag controller's AI diagnosis and holds the activity strongly.
 */
public final class SecondaryDiagK1ClickListener implements View.OnClickListener {

    public final SecondaryDiagActivityForKaiSi secondaryDiagActivity;

    public SecondaryDiagK1ClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.secondaryDiagActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The true argument is a constant, since the listener holds no state that could vary it
        // between clicks.
        this.secondaryDiagActivity.controller.resolveTab(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
