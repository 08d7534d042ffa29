/*
 * Click listener that passes its stored string to CatlBmsReportUtils.onShowDialogClick and then
 * reports the clicked view to the SensorsData auto-track helper, in that order.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final CatlBmsReportUtils reportUtils;
    public final String value;

    public ActionClickListener(CatlBmsReportUtils catlBmsReportUtils, String str) {
        this.reportUtils = catlBmsReportUtils;
        this.value = str;
    }

    @Override
    public void onClick(View view) {
        reportUtils.onShowDialogClick(value);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
