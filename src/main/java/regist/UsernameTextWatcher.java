package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the user name format while it is typed.
 */
public final class UsernameTextWatcher extends FieldWatcher {

    public UsernameTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.usernameEdit, true);
    }
}
