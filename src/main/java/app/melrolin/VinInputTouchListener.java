/*
 * Touch handler for SensorFragment's VIN field: it hides the plate keyboard, puts the cursor at
 * the end of the text and notifies the input controller. It returns false so the field still
 * handles the touch.
 */
package app.melrolin;

import android.view.MotionEvent;
import android.view.View;

public final class VinInputTouchListener implements View.OnTouchListener {
    public final SensorFragment fragment;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.plateKeyboard.hideKeyboard();
        this.fragment.vinEditText.setSelection(this.fragment.vinEditText.length());
        this.fragment.inputController.onVinFieldTouched();
        return false;
    }

    public VinInputTouchListener(SensorFragment sensorFragment) {
        this.fragment = sensorFragment;
    }
}
