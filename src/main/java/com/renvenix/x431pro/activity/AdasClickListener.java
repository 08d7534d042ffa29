/*
 * Click handler that opens the ADAS screen from the host fragment's activity, then reports the
 * click to Sensors Data auto-tracking. It keeps only the fragment it was built with.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AdasClickListener
implements View.OnClickListener {
    public final ManagementFragment fragment;

    public AdasClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ADASActivity.launch(this.fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
