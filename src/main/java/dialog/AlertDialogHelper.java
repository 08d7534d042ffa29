package dialog;

import android.widget.TextView;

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

    public static boolean isTextEqual(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
