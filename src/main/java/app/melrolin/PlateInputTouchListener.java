/*
 * Touch handler for SensorFragment's plate field: it notifies the input controller, moves the
 * cursor to the end of the text and shows the plate keyboard if it is hidden.
 */
package app.melrolin;

import android.view.MotionEvent;
import android.view.View;

import app.keyboard.PlateKeyboard;

public final class PlateInputTouchListener implements View.OnTouchListener {
    public final SensorFragment fragment;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.inputController.onPlateFieldTouched();
        this.fragment.plateEditText.setSelection(this.fragment.plateEditText.length());
        PlateKeyboard plateKeyboard = this.fragment.plateKeyboard;
        int visibility = plateKeyboard.keyboardView.getVisibility();
        // 8 is View.GONE and 4 is View.INVISIBLE; either one is switched to 0, View.VISIBLE.
        if (visibility == 8 || visibility == 4) {
            plateKeyboard.keyboardView.setVisibility(0);
        }
        // Returning false lets the field still process the touch itself.
        return false;
    }

    public PlateInputTouchListener(SensorFragment sensorFragment) {
        this.fragment = sensorFragment;
    }
}
