/*
 * When the count field loses focus while it shows an error, both its text and its error are
 * cleared. Rejected input does not stay on screen, and valid text is left exactly as typed.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;
import android.widget.EditText;

public final class CountFocusListener implements View.OnFocusChangeListener {
    public final EditText input;

    public CountFocusListener(EditText input) {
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
