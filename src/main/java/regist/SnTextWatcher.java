package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the connector serial number while it is typed.
 */
public final class SnTextWatcher extends FieldWatcher {

    public SnTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.snEdit, true);
    }
}
