package regist;

import android.text.Editable;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * Checks the picture code while it is typed: its fourth character sends it to the server.
 */
public final class PictureCodeTextWatcher extends FieldWatcher {

    public PictureCodeTextWatcher(RegistActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onFocusChange(activity.pictureCodeEdit, true);
    }
}
