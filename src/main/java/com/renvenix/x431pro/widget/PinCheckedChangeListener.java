/*
 * Keeps one pin checkbox selected in a PinSelectionView. Checking a box restyles it, unchecks any
 * box that was active before, records it as the active first box and notifies the pin listener.
 * Unchecking clears both active boxes and notifies only if the view is in state 5. The active
 * boxes, the state and the listener all live on the view.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 引脚选择改变监听器
 */
public final class PinCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PinSelectionView pinSelectionView;

    public PinCheckedChangeListener(PinSelectionView pinSelectionView) {
        this.pinSelectionView = pinSelectionView;
    }

    @Override
@SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            pinSelectionView.pinButton.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);

            // The identity test skips the box being checked. If the old box carries a listener
            // like this one, setChecked(false) runs its else branch and clears the active fields,
            // so activeFirstBox is assigned only after this.
            if (pinSelectionView.activeFirstBox != null &&
                    pinSelectionView.activeFirstBox != pinSelectionView.pinButton &&
                    pinSelectionView.activeFirstBox.isChecked()) {
                pinSelectionView.activeFirstBox.setChecked(false);
            }

            if (pinSelectionView.activeSecondBox != null && pinSelectionView.activeSecondBox.isChecked()) {
                pinSelectionView.activeSecondBox.setChecked(false);
            }

            pinSelectionView.activeFirstBox = pinSelectionView.pinButton;

            if (pinSelectionView.pinChangeListener != null) {
                pinSelectionView.pinChangeListener.onPinChanged();
            }

            pinSelectionView.state = 5;
        } else {
            pinSelectionView.activeSecondBox = null;
            pinSelectionView.activeFirstBox = null;
            pinSelectionView.pinButton.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);

            // Only the checked branch sets state 5. An uncheck therefore notifies once after a
            // check and then resets the state to -1, and a second uncheck stays silent.
            if (pinSelectionView.state == 5) {
                if (pinSelectionView.pinChangeListener != null) {
                    pinSelectionView.pinChangeListener.onPinChanged();
                }
                pinSelectionView.state = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
