/*
 * Each click calls openHomepage on the diagnostic activity's menu helper, then reports the click
 * to analytics; the report is skipped if openHomepage throws.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class KaiSiDiagScanClickListener implements View.OnClickListener{
    public final SecondaryDiagActivityForKaiSi kaiSiActivity;
    public KaiSiDiagScanClickListener(SecondaryDiagActivityForKaiSi activity) {
        kaiSiActivity = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        kaiSiActivity.menuHelper.openHomepage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
