package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.x431.diag.R;

import account.PasswordValidator;

/**
 * Checks the new password as it is typed (8 characters at least, letters and digits, not the
 * login name): its tick shows when it passes, its error when it does not; then the confirmation
 * and the save button follow.
 */
public final class PasswordWatcher implements TextWatcher {
    public final InitialPasswordDialog dialog;

    public PasswordWatcher(InitialPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (input.length() < 8) {
            dialog.setTextOrHide(dialog.newPasswordError, input.isEmpty() ? "" : dialog.context.getString(R.string.password_format));
            dialog.setCheckBoxState(dialog.newPassCheckBox, View.INVISIBLE, false);
        } else {
            PasswordValidator check = PasswordValidator.validate(input, dialog.loginKey);
            dialog.setTextOrHide(dialog.newPasswordError, check.valid ? "" : check.message);
            dialog.setCheckBoxState(dialog.newPassCheckBox, View.VISIBLE, check.valid);
        }
        dialog.validatePasswords();
    }
}
