package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/** Checks the confirmation against the new password as it is typed. */
public final class ConfirmPasswordWatcher implements TextWatcher {
    public final InitialPasswordDialog dialog;

    public ConfirmPasswordWatcher(InitialPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.validatePasswords();
    }
}
