package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the zip code while it is typed.
 */
public final class ZipCodeTextWatcher extends FieldWatcher {

    public ZipCodeTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateZipCode();
    }
}
