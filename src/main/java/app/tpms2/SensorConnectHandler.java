/*
 * Handles connection, status and read callbacks for the soft-info fragment. Each failure closes
 * the loading indicator, and a successful read passes the returned JSON to
 * TpmsSoftInfoFragment.openMenuFromJson.
 */
package app.tpms2;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.tpms3.Eu10WifiController;
import toast.ToastUtils;

public final class SensorConnectHandler implements Eu10WifiController.ConnectCallback {
    public final TpmsSoftInfoFragment fragment;

    public SensorConnectHandler(TpmsSoftInfoFragment tpmsSoftInfoFragment) {
        this.fragment = tpmsSoftInfoFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
        // Only a failed connect is handled here, so on success the loading indicator is left
        // showing.
        if (!z) {
            LoadingDialog.dismissLoading(this.fragment.mContext);
            // With a non-empty reason, the dialog shows the shared connect-failure text rather
            // than str, and only while the fragment is added. An empty reason falls back to a
            // plain "connect fail" toast.
            if (!TextUtils.isEmpty(str)) {
                if (this.fragment.isAdded()) {
                    new MessageDialog(this.fragment.mContext).showMessage(this.fragment.getString(R.string.dialog_title_default), Eu10WifiController.getConnectFailText());
                    return;
                }
                return;
            }
            ToastUtils.showToast(this.fragment.mContext, "connect fail");
        }
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
        if (!z) {
            LoadingDialog.dismissLoading(this.fragment.mContext);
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
