package jg;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import app.dialog.MessageDialog;

/**
 * Asked while the connector of a diagnosis is not linked: connect it, cancel, or leave the
 * diagnosis (the buttons DiagnoseDeviceConnectManager.start sets).
 */
public class ConnectDialog extends MessageDialog {
    /** How the dialog ended: true once the connector is linked. */
    public boolean connected;
    public final DiagnoseDeviceConnectManager.ConnectCallback callback;

    public ConnectDialog(Context context, DiagnoseDeviceConnectManager.ConnectCallback callback) {
        super(context, R.string.diag_connect_tips, false, false);
        this.callback = callback;
    }

    /** Closes the dialog; ended without a link, the connect is canceled. */
    public void finish(boolean connected) {
        this.connected = connected;
        dismiss();
        if (!connected && callback != null) {
            callback.onConnectCanceled();
        }
    }

    /** Closes the alert with the answer code its button gives ("100": the diagnosis is left). */
    public void closeAlertDialog(String code, boolean dismiss) {
        if (dismiss) {
            dismiss();
        }
    }
}
