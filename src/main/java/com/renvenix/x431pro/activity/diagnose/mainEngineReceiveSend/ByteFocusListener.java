/*
 * Tidies a data-byte field when it loses focus. If the field is flagged with an error, it is
 * cleared; otherwise non-empty text is upper-cased and a single digit gets a leading zero.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class ByteFocusListener implements View.OnFocusChangeListener {
    public final EditText input;

    public ByteFocusListener(EditText input) {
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
                    // Example: "a" becomes "0A", and "ff" becomes "FF"; longer text is only
                    // upper-cased.
                    String format = value.length() == 1 ? ("0" + value.toUpperCase()) : value.toUpperCase();
                    input.setText(format);
                }
            }
        }
    }
}
