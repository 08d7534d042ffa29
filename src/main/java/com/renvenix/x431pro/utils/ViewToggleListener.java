/*
 * Click listener that shows the first constructor view, hides the second, zeroes
 * ShareDeviceManager.warningTicks and reports the click to the Sensors Data auto-tracking helper.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import app.iot.ShareDeviceManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ViewToggleListener implements View.OnClickListener {
    public final View progressView;
    public final View visibleView;

    public ViewToggleListener(View view, View view2) {
        this.visibleView = view;
        this.progressView = view2;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view also gives up its layout space.
        this.visibleView.setVisibility(0);
        this.progressView.setVisibility(8);
        ShareDeviceManager.warningTicks = 0L;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
