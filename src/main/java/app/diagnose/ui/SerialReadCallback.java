/*
 * Receives the result of a device serial read for the fragment reached through CaptchaCallback. A
 * "readSerial" bundle fills the serial and password inputs and saves the serial under
 * "deviceSerialNo" in the preferences. A failure shows an error toast and tells serialReadHandler
 * the read finished.
 */
package app.diagnose.ui;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import app.util2.CoreUtils;
import toast.ToastUtils;

public final class SerialReadCallback implements ResultCallback2 {

    public final CaptchaCallback readFragment;

    public SerialReadCallback(CaptchaCallback readFragment) {
        this.readFragment = readFragment;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LoadingDialog.dismissLoading(readFragment.fragment.mContext);
        // The loading dialog is already closed at this point, even for a null bundle or a
        // different action.
        if (bundle == null) {
            return;
        }
        // The action is compared ignoring case; any other action is ignored.
        if ("readSerial".equalsIgnoreCase(bundle.getString("action"))) {
            String deviceSerialNo = bundle.getString("serialNum");
            String password = bundle.getString("password");
            readFragment.fragment.serialInput.setText(deviceSerialNo);
            readFragment.fragment.passwordInput.setText(password);
            CoreUtils.logDebug("asmith", android.os.StringConcatHelper.concat("deviceSerialNo=", deviceSerialNo));
            readFragment.fragment.preferences.putString("deviceSerialNo", deviceSerialNo);
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        ToastUtils.showShort(readFragment.fragment.mContext, R.string.get_serial_info_error);
        LoadingDialog.dismissLoading(readFragment.fragment.mContext);
        // onReadFinished(true) is called only on this failure path; onSuccess does not call it.
        readFragment.fragment.serialReadHandler.onReadFinished(true);
    }
}
