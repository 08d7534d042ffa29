package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the MaxFlight recorded-data history from the management page.
 */
public final class MaxFlightClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public MaxFlightClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AppUtils.openActivity(fragment.getActivity(), HistoryDataActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
