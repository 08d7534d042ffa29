package widget;

import android.content.Context;
import android.view.View;

import app.dialog.MessageDialog;

/**
 * The message box of the smart-link socket connection (a title and a message): app.dialog's
 * MessageDialog under the name its caller uses. A listener, when given, answers its confirm button.
 */
public class TpmsPathUtils extends MessageDialog {
    public TpmsPathUtils(Context context, String title, String message, View.OnClickListener listener) {
        super(context, title, message);
        if (listener != null) {
            setPositiveButton(com.renvenix.x431.diag.R.string.common_confirm, true, listener);
        }
    }
}
