/*
 * When the frame field loses focus while flagged invalid, its text and error are both cleared.
 * Rejected input does not stay visible, and valid text is left unchanged.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;
import android.widget.EditText;

public final class FrameFocusListener implements View.OnFocusChangeListener {
    public final EditText input;

    public FrameFocusListener(EditText input) {
        this.input = input;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String value = input.getText().toString();
            if (input.getError() != null) {
                input.setText("");
                input.setError(null);
            }
        }
    }
}
