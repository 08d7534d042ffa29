package app.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the host's VIN field that moves the cursor to the end, creates the host's
 * EditTextKeyboardHelper on first touch and shows it.
 */
public final class VinEditTouchListener implements View.OnTouchListener {

    public final DeviceInfoFragment host;

    public VinEditTouchListener(DeviceInfoFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        host.vinEditText.setSelection(host.vinEditText.length());
        // Created on the first touch and then kept on the host, so later touches reuse the same
        // helper and its case state.
        if (host.keyboardHelper == null)
            host.keyboardHelper = new EditTextKeyboardHelper(host.vinEditText);
        host.keyboardHelper.show();
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
