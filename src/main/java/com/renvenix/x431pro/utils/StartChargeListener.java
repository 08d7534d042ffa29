package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm on the start-charge reminder: the charge record starts now and the battery data is
 * saved in batches from here on.
 */
public final class StartChargeListener implements View.OnClickListener {
    public final CatlBmsReportUtils owner;
    public final String soc;

    public StartChargeListener(CatlBmsReportUtils owner, String soc, int which) {
        this.owner = owner;
        this.soc = soc;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "start charge soc=" + soc);
        owner.batteryRecord.setStartRecordTime(System.currentTimeMillis());
        owner.busy = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
