package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens TPMS diagnosis from the management page.
 */
public final class TpmsClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public TpmsClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        new HomePagePresenter(fragment.getActivity()).openTpmsDiagnosis(fragment.getActivity(), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
