/*
 * Closes a tip on click: it hides the outer host's tip view, then calls onTipClosed on that host,
 * and reports the click to analytics last, so a throw in either earlier step skips the report.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final TipHost.Listener parentListener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        parentListener.outer.tipView.setVisibility(View.GONE);
        parentListener.outer.onTipClosed();
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }

    public DismissClickListener(TipHost.Listener parentListener) {
        this.parentListener = parentListener;
    }
}
