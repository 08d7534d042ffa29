/*
 * Callback for the sensor fragment whose only effect is to close the loading indicator when a
 * status change is reported, whether it succeeded or not. Connect and read results are ignored.
 */
package app.tpms2;

import app.dialog.LoadingDialog;
import app.tpms3.Eu10WifiController;

public final class SensorEmptyHandler implements Eu10WifiController.ConnectCallback {
    public final TpmsTsapFragment sensorFragment;

    public SensorEmptyHandler(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
        LoadingDialog.dismissLoading(this.sensorFragment.mContext);
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onReadResult(boolean z, String str, String str2) {
    }
}
