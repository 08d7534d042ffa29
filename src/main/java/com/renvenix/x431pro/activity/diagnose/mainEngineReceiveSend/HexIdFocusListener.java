/*
 * When the field loses focus, a hex field that shows an error is cleared. Otherwise non-empty text
 * is upper-cased and a single digit is zero-padded; the container attaches this listener to its
 * CAN ID field.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class HexIdFocusListener implements View.OnFocusChangeListener {
    public final EditText input;

    public HexIdFocusListener(EditText input) {
        this.input = input;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String value = input.getText().toString();
            if (input.getError() != null) {
                input.setText("");
                input.setError(null);
            } else {
                if (!TextUtils.isEmpty(value)) {
                    // Only one-digit input is padded: "7" becomes "07", while "7ff" just becomes
                    // "7FF".
                    String format = value.length() == 1 ? ("0" + value.toUpperCase()) : value.toUpperCase();
                    input.setText(format);
                }
            }
        }
    }
}
