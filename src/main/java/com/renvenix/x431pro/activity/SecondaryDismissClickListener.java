/*
 * Click handler that asks the secondary home page presenter to start diagnosis with the argument
 * -1, and then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryDismissClickListener implements View.OnClickListener {

    public final SecondaryHomePageActivity activity;

    public SecondaryDismissClickListener(SecondaryHomePageActivity secondaryHomePageActivity) {
        this.activity = secondaryHomePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The presenter is read at click time, so the activity must have set it before the first
        // click.
        this.activity.presenter.startDiagnosis(-1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
