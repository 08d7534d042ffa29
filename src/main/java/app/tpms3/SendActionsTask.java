/*
 * Runnable that serializes its JSONObject and sends it as JSON to the TPMS action characteristic
 * through the controller's BLE helper. The write result is logged and passed to the callback's
 * onStatusChanged. The error text is only logged, and write-state notices are ignored.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import org.json.JSONObject;

import app.util2.CoreUtils;
import app.ble.BleUuids;

public final class SendActionsTask implements Runnable {
    public final JSONObject json;
    public final Eu10WifiController.ConnectCallback callback;

    public final Eu10WifiController manager;

    public SendActionsTask(Eu10WifiController manager, JSONObject json, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // json must be non-null, because toString is called on it directly.
        manager.bleHelper.sendJson(BleUuids.UUID_TPMS_ACTION, json.toString(), new Et3550BleViewModel.WriteCallback() {
            @Override
            public final void onWriteState(boolean started) {
            }

            @Override
            public final void onWriteResult(boolean success, String error) {
                CoreUtils.logDebug("lxf", "sendTPMSActions--onWriteResult-success=" + success + ", errorMsg=" + error);
                callback.onStatusChanged(success);
            }
        });
    }
}
