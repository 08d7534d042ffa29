/*
 * Click listener that hands each click to the ManagementFragment's stateController through
 * handleClick, then reports it to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FeedbackClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public FeedbackClickListener(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // stateController is looked up per click, so it must not be null by the time a click
        // arrives.
        this.fragment.stateController.handleClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
