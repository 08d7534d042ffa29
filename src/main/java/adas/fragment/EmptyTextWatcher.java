/*
 * TextWatcher whose three callbacks are empty, so attaching it reacts to no text change;
 * FenderHeightFragment3 adds one to each height field.
 */
package adas.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
