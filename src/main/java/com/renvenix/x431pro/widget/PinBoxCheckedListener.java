/*
 * Keeps the second pin box of a PinSelectionView in step with its partner and with the view's
 * selection state. Checking the box marks it active and unchecks other active boxes; selectedPin
 * becomes 6 only when the first box is unchecked. Unchecking the box also unchecks the first box
 * and resets selectedPin from 6 to -1. It works on the same fields as CanPlusCheckedListener, and
 * pinChangeListener is told before each change to selectedPin.
 */
package com.renvenix.x431pro.widget;

import android.widget.CompoundButton;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PinBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PinSelectionView pinView;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.pinView.secondPinBox.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            PinSelectionView pinSelectionView = this.pinView;
            CompoundButton checkBox = pinSelectionView.activeFirstBox;
            if (!(checkBox == null || checkBox == pinSelectionView.firstPinBox)) {
                checkBox.setChecked(false);
            }
            PinSelectionView pinSelectionView2 = this.pinView;
            CompoundButton checkBox2 = pinSelectionView2.activeSecondBox;
            if (!(checkBox2 == null || checkBox2 == pinSelectionView2.secondPinBox)) {
                checkBox2.setChecked(false);
            }
            PinSelectionView pinSelectionView3 = this.pinView;
            pinSelectionView3.activeSecondBox = pinSelectionView3.secondPinBox;
            // While the first box is checked, selectedPin is left as it is.
            if (!pinSelectionView3.firstPinBox.isChecked()) {
                if (this.pinView.pinChangeListener != null) {
                    this.pinView.pinChangeListener.onPinChanged();
                }
                this.pinView.selectedPin = 6;
            }
        } else {
            this.pinView.activeSecondBox = null;
            this.pinView.secondPinBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // Unchecking the first box runs that box's listener at once, before the check below,
            // so the check sees any selectedPin that listener set.
            if (this.pinView.firstPinBox.isChecked()) {
                this.pinView.firstPinBox.setChecked(false);
            }
            // Example: if selectedPin is 6, the listener is told and selectedPin becomes -1; any
            // other value is left unchanged.
            if (this.pinView.selectedPin == 6) {
                if (this.pinView.pinChangeListener != null) {
                    this.pinView.pinChangeListener.onPinChanged();
                }
                this.pinView.selectedPin = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    public PinBoxCheckedListener(PinSelectionView pinSelectionView) {
        this.pinView = pinSelectionView;
    }
}
