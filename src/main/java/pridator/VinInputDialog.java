/*
 * VIN input dialog for the Pridator flow: a confirmed VIN opens a PridatorLoginDialog with the
 * stored context and callback, while cancel and dismiss do nothing.
 */
package pridator;

import android.content.Context;

import callback.BindCallback;
import app.util2.CoreUtils;
import app.dialog.PridatorLoginDialog;

/**
 * vin码输入界面
 */
public final class VinInputDialog extends app.dialog.VinInputDialog {
    @Override
    public final void onCancelClicked() {

    }

    @Override
    public final void onDismissed() {

    }

    @Override
    public final void onInputConfirmed(String vin) {
        int defaultType = PridatorHelper.DEFAULT_TYPE;
        CoreUtils.logDebug("e", "showVINInputDialog vin:", vin);
        PridatorLoginDialog loginDialog = new PridatorLoginDialog(context, callback, vin);
        loginDialog.show();
    }

    public final Context context;

    public final BindCallback callback;

    public VinInputDialog(Context context, String title, Context context1, BindCallback callback) {
        // The first context goes to the base dialog and context1 is kept for the login dialog;
        // PridatorHelper passes the same context for both.
        super(context, title);
        this.context = context1;
        this.callback = callback;
    }
}
