/*
 * Each click calls openDiag on the diagnostic activity's menu helper and then records the click
 * with SensorsDataAutoTrackHelper; an exception from openDiag skips the record.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class KaiSiDiagClickListener2 implements View.OnClickListener{
    public final SecondaryDiagActivityForKaiSi kaiSiActivity;
    public KaiSiDiagClickListener2(SecondaryDiagActivityForKaiSi activity) {
        kaiSiActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        kaiSiActivity.menuHelper.openDiag();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
