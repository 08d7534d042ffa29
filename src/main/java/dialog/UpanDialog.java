package dialog;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.MessageDialog;

/**
 * Tells the user that no USB drive is plugged in (ET9150 devices); it can only be closed with its
 * button.
 */
public class UpanDialog extends MessageDialog {

    public UpanDialog(Context context) {
        super(context, R.string.no_upan, false, false);
    }
}
