/*
 * Runnable that asks the controller's BLE helper for a delayed read of the TPMS action
 * characteristic. It passes the success flag, JSON text and error straight to the given
 * ConnectCallback.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import app.util2.CoreUtils;
import app.ble.BleUuids;

public final class ReadActionsTask implements Runnable {
    public final Eu10WifiController.ConnectCallback callback;

    public final Eu10WifiController manager;

    public ReadActionsTask(Eu10WifiController manager, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.bleHelper.requestWithDelay(BleUuids.UUID_TPMS_ACTION, new Et3550BleViewModel.ReadCallback() {
            @Override
            public final void onReadStart() {
            }

            @Override
            public final void onReadResult(boolean success, String json, String error) {
                // The whole result is logged before it is forwarded. onReadStart is ignored, so
                // the callback hears only the final result.
                CoreUtils.logDebug("lxf", "readTPMSActions--success=" + success + ", json=" + json + ", errorMsg=" + error);
                callback.onReadResult(success, json, error);
            }
        });
    }
}
