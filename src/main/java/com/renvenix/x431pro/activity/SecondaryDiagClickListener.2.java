package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryDiagClickListener
implements View.OnClickListener {
    public final SecondaryDiagActivityForKaiSi activity;

    public SecondaryDiagClickListener(SecondaryDiagActivityForKaiSi secondaryDiagActivityForKaiSi) {
        this.activity = secondaryDiagActivityForKaiSi;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.controller.startDiag();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
