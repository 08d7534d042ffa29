package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the repeated password while it is typed.
 */
public final class ConfirmPasswordTextWatcher extends FieldWatcher {

    public ConfirmPasswordTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateConfirmPassword();
    }
}
