/*
 * Click listener that asks the SecondaryHomePageActivityForCaldeVik presenter to open its toolbox
 * and then reports the click to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolEntryClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivityForCaldeVik activity;

    public ToolEntryClickListener(SecondaryHomePageActivityForCaldeVik secondaryHomePageActivityForCaldeVik) {
        this.activity = secondaryHomePageActivityForCaldeVik;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.activity.presenter.openToolbox();
        // Tracking runs only after openToolbox returns, so an exception there leaves the click
        // unrecorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
