/*
 * Each click calls openInventory on the diagnostic activity's menu helper and then records the
 * click for analytics; an exception from openInventory prevents the record.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class KaiSiDiagStopClickListener2 implements View.OnClickListener{
    public final SecondaryDiagActivityForKaiSi kaiSiActivity;
    public KaiSiDiagStopClickListener2(SecondaryDiagActivityForKaiSi activity) {
        kaiSiActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        kaiSiActivity.menuHelper.openInventory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
