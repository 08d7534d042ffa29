package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the password (and so its confirmation) while it is typed.
 */
public final class PasswordTextWatcher extends FieldWatcher {

    public PasswordTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validatePassword();
    }
}
