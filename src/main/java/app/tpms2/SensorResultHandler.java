/*
 * Callback for the soft-info fragment that closes the loading indicator on every connect, status
 * and read result. Failed connect or status steps are reported with fixed toasts. A successful
 * read hands the JSON to TpmsSoftInfoFragment.openMenuFromJson, and a failed read shows the
 * message passed as str2.
 */
package app.tpms2;

import app.dialog.LoadingDialog;
import app.tpms3.Eu10WifiController;
import toast.ToastUtils;

public final class SensorResultHandler implements Eu10WifiController.ConnectCallback {
    public final TpmsSoftInfoFragment fragment;

    public SensorResultHandler(TpmsSoftInfoFragment tpmsSoftInfoFragment) {
        this.fragment = tpmsSoftInfoFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
        // The indicator is closed even when the connect succeeds, before the success flag is
        // checked.
        LoadingDialog.dismissLoading(this.fragment.mContext);
        if (!z) {
            ToastUtils.showToast(this.fragment.mContext, "connect fail");
        }
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        if (!z) {
            ToastUtils.showToast(this.fragment.mContext, "write make list fail");
        }
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onReadResult(boolean z, String str, String str2) {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        if (z) {
            TpmsSoftInfoFragment.openMenuFromJson(this.fragment, str);
        } else {
            ToastUtils.showToast(this.fragment.mContext, str2);
        }
    }
}
