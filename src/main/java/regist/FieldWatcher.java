package regist;

import android.text.TextWatcher;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Base of the registration page's field watchers: each checks its field again once its text changed.
 */
abstract class FieldWatcher implements TextWatcher {

    final RegistActivity activity;

    FieldWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
