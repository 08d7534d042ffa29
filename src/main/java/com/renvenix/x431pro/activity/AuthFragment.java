/*
 * Click listener that asks the presenter of a SecondaryHomePageActivityForCaldeVik to start
 * diagnosis with the fixed argument -1, then records the click with Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AuthFragment implements View.OnClickListener {
    public final SecondaryHomePageActivityForCaldeVik activity;

    public AuthFragment(SecondaryHomePageActivityForCaldeVik secondaryHomePageActivityForCaldeVik) {
        this.activity = secondaryHomePageActivityForCaldeVik;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Makes the same startDiagnosis(-1) call as LocalDiagPortClickListener, but on
        // SecondaryHomePageActivityForCaldeVik's presenter.
        this.activity.presenter.startDiagnosis(-1);
        // Tracking runs only after startDiagnosis returns, so an exception there leaves the click
        // unrecorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
