package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the phone or e-mail code while it is typed: its fourth character sends it to the server.
 */
public final class PhoneCodeTextWatcher extends FieldWatcher {

    public PhoneCodeTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.phoneCodeEdit, true);
    }
}
