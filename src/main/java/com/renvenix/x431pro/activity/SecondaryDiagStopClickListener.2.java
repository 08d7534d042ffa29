package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Stops the running diagnosis and tracks the click.
 */
public final class SecondaryDiagStopClickListener
implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public SecondaryDiagStopClickListener(SecondaryDiagActivityForKaiSi secondaryDiagActivityForKaiSi) {
        this.activity = secondaryDiagActivityForKaiSi;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // If this throws, the click is not tracked.
        this.activity.controller.stopDiag();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
