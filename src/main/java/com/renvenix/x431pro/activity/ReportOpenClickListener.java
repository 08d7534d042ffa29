/*
 * Opens the report screen as a sub-activity of the main activity that hosts the fragment's
 * activity. An application-wide flag chooses between two report activity classes.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.model.ReportActivityForMacto;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 报告 入口点击
 */
public final class ReportOpenClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public ReportOpenClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        View lastView = NetworkUtils.currentView;
        // The fragment's activity must have a MainActivity parent. getParent() returns null for an
        // activity that is not embedded, and any other parent type fails the cast.
        if (GDApplication.useAlternateReport) {
            ((MainActivity) fragment.getActivity().getParent()).startSubActivity(ReportActivityForMacto.class, null);
        } else {
            ((MainActivity) fragment.getActivity().getParent()).startSubActivity(ReportActivity.class, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
