/*
 * Connect callback for the soft-info fragment. It closes the loading indicator on every connect
 * result and shows any non-empty message in a dialog with the default title. Status and read
 * callbacks are ignored.
 */
package app.tpms2;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.tpms3.Eu10WifiController;

public final class SensorDialogHandler implements Eu10WifiController.ConnectCallback {
    public final TpmsSoftInfoFragment fragment;

    public SensorDialogHandler(TpmsSoftInfoFragment tpmsSoftInfoFragment) {
        this.fragment = tpmsSoftInfoFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // The message is shown whether the connect succeeded or failed. Only a null or empty
        // string suppresses the dialog.
        if (!TextUtils.isEmpty(str)) {
            new MessageDialog(this.fragment.mContext).showMessage(this.fragment.getString(R.string.dialog_title_default), str);
        }
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onReadResult(boolean z, String str, String str2) {
    }
}
