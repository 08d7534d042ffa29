/*
 * Keeps the confirm button of SerialInputFragment in step with its password field. After each edit
 * it copies the text into passwordText and calls updatePasswordState with the current
 * passwordState whenever the length differs from expectedLength. It then sets the button from
 * isInputComplete.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SerialTextWatcher implements TextWatcher {

    public final SerialInputFragment editorHost;

    public SerialTextWatcher(SerialInputFragment editorHost) {
        this.editorHost = editorHost;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Called before the edit is applied; afterTextChanged repeats the same check once the new
        // text is in place.
        editorHost.confirmButton.setEnabled(editorHost.isInputComplete());
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editorHost.passwordText = editorHost.passwordInput.getText().toString();
        if (editorHost.passwordText.length() != editorHost.expectedLength) {
            editorHost.updatePasswordState(editorHost.passwordState);
        }
        editorHost.confirmButton.setEnabled(editorHost.isInputComplete());
    }
}
