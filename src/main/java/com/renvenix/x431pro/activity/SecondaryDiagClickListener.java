/*
 * Click handler that calls startDiagnoseFromHome on the secondary diagnosis activity's presenter,
 * then reports the click to the analytics auto-tracker. It keeps the activity passed at
 * construction and reads its presenter field on each click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryDiagClickListener implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public SecondaryDiagClickListener(SecondaryDiagActivityForKaiSi activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.startDiagnoseFromHome();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
