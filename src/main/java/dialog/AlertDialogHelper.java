package dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.dialog.MessageDialog;

/**
 * Stands in for the app's missing small text helpers used by dialogs and messages.
 */
public final class AlertDialogHelper {

    /* Appends the value and the closing character and returns the whole text. */
    public static String appendValueAndChar(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendMessage(Throwable error, StringBuilder builder) {
        return builder.append(error.getMessage()).toString();
    }

    public static void appendInt(StringBuilder builder, int value, String separator, String nextLabel) {
        builder.append(value).append(separator).append(nextLabel);
    }

    /** Shows the message resId (formatted with name) in a message dialog, unless activity is closing. */
    public static void showTips(Context context, int resId, StringBuilder name, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), context.getString(resId, name.toString()), true);
        dialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
        dialog.show();
    }

    public static boolean isTextEqual(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
