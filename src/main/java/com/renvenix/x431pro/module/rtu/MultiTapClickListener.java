/*
 * Counts quick taps on a view in the owner's shared fields and switches the owner's controller to
 * mode 7 on the fifth. Taps count as consecutive while each comes within 1500 ms of the previous
 * one. Example: taps at 0, 1, 2, 3 and 4 seconds reach a count of 5 and trigger the switch.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Monitor 5 consecutive clicks
 */
public final class MultiTapClickListener implements View.OnClickListener {
    public final RtuHost owner;

    public MultiTapClickListener(RtuHost owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Zero acts as the idle marker: the first tap only records its time and sets the count to
        // 1.
        if (owner.lastClickTime == 0) {
            owner.lastClickTime = System.currentTimeMillis();
            owner.clickCount++;

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        long thisClickTime = System.currentTimeMillis();

        // A gap over 1500 ms resets both fields and this tap is not counted, so the next tap
        // starts a new sequence.
        if (thisClickTime - owner.lastClickTime > 1500L) {
            owner.lastClickTime = 0;
            owner.clickCount = 0;

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        owner.lastClickTime = System.currentTimeMillis();
        owner.clickCount++;

        // The fields are reset after the mode change so that five more quick taps are needed to
        // trigger it again.
        if (owner.clickCount == 5) {
            owner.controller.setMode(7);
            owner.lastClickTime = 0;
            owner.clickCount = 0;

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
