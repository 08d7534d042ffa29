package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.store.CacheStore;

/**
 * "Cancel" on the CATL report wait dialog: marks the report cancelled (state 2) and removes its
 * pending entry, which stops the polling.
 */
public final class CancelReportListener implements View.OnClickListener {
    public final CatlBmsReportUtils owner;
    public final CacheStore store;
    public final String reportId;

    public CancelReportListener(CatlBmsReportUtils owner, CacheStore store, String reportId) {
        this.owner = owner;
        this.store = store;
        this.reportId = reportId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.reportState = 2;
        store.deleteProperty(reportId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
