package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the phone number while it is typed.
 */
public final class PhoneTextWatcher extends FieldWatcher {

    public PhoneTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.phoneEdit, true);
    }
}
