/*
 * Click handler that asks the secondary diagnosis activity's presenter to stop diagnosis, then
 * reports the click to the analytics auto-tracker. The presenter field is read at click time, not
 * at construction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryDiagStopClickListener implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public SecondaryDiagStopClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.stopDiagnosis();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
