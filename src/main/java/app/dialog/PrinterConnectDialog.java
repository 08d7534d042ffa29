package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.renvenix.x431.diag.R;

/**
 * Asks the user to connect a printer before printing.
 */
public final class PrinterConnectDialog extends AlertDialog {

    public PrinterConnectDialog(Context context) {
        super(context);
        setTitle(R.string.print_set);
        setMessage(context.getString(R.string.print_connect_printer));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
