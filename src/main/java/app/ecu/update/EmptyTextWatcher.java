/*
 * Implements every TextWatcher callback with an empty body, so attaching it to a text field has no
 * effect on edits.
 */
package app.ecu.update;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyTextWatcher implements TextWatcher {

    public EmptyTextWatcher() {}

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
