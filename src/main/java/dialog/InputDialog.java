package dialog;

import android.content.Context;

import app.dialog.VinInputDialog;

/**
 * Stands in for the app's missing VIN input base under its second name; the work is done by
 * app.dialog.VinInputDialog.
 */
public abstract class InputDialog extends VinInputDialog {

    public InputDialog(Context context, String title) {
        super(context, title);
    }
}
