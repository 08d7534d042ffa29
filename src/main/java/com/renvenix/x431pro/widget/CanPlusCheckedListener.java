/*
 * Keeps the CAN+ pin box of a PinSelectionView in step with its partner box and with the view's
 * selection state. Checking the box unchecks any other boxes the view has marked active and makes
 * the two pin boxes the active pair. It then labels both boxes, makes sure the partner is checked,
 * and records selectedPin 1. Unchecking clears the labels and the active first box, then sets
 * selectedPin to 6 if the partner is still checked, or to -1 if it was 1. pinChangeListener is
 * told before each change to selectedPin.
 */
package com.renvenix.x431pro.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CanPlusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * PinBoxCheckedListener reads and writes the same view fields, so both handlers must follow
     * the same rules for active boxes and selectedPin.
     */
    public final PinSelectionView pinView;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            PinSelectionView pinSelectionView = this.pinView;
            // Any other box still marked active is unchecked so that only this pair stays
            // selected; a null box or this same box is left alone.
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
            CheckBox checkBox3 = pinSelectionView3.firstPinBox;
            pinSelectionView3.activeFirstBox = checkBox3;
            pinSelectionView3.activeSecondBox = pinSelectionView3.secondPinBox;
            checkBox3.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_white);
            this.pinView.firstPinBox.setText("CAN+");
            if (!this.pinView.secondPinBox.isChecked()) {
                // setChecked(true) runs the second box's own change listener at once, before the
                // label and selectedPin below are set.
                this.pinView.secondPinBox.setChecked(true);
            }
            this.pinView.secondPinBox.setText("CAN-");
            // The listener is called before selectedPin changes, so it sees the previous value.
            if (this.pinView.pinChangeListener != null) {
                this.pinView.pinChangeListener.onPinChanged();
            }
            this.pinView.selectedPin = 1;
        } else {
            PinSelectionView pinSelectionView4 = this.pinView;
            pinSelectionView4.activeFirstBox = null;
            pinSelectionView4.firstPinBox.setText("");
            this.pinView.secondPinBox.setText("");
            this.pinView.firstPinBox.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_green);
            // Example: if the partner is still checked, selectedPin becomes 6, so the check for 1
            // below no longer matches and the listener is told only once. If the partner is
            // unchecked and selectedPin was 1, selectedPin becomes -1.
            if (this.pinView.secondPinBox.isChecked()) {
                if (this.pinView.pinChangeListener != null) {
                    this.pinView.pinChangeListener.onPinChanged();
                }
                this.pinView.selectedPin = 6;
            }
            if (this.pinView.selectedPin == 1) {
                if (this.pinView.pinChangeListener != null) {
                    this.pinView.pinChangeListener.onPinChanged();
                }
                this.pinView.selectedPin = -1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    public CanPlusCheckedListener(PinSelectionView pinSelectionView) {
        this.pinView = pinSelectionView;
    }
}
