package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the e-mail format while it is typed.
 */
public final class EmailTextWatcher extends FieldWatcher {

    public EmailTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.emailEdit, true);
    }
}
