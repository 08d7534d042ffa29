/*
 * Sends the given JSON as text to the make-list characteristic. A successful write triggers a read
 * of the model list through manager.readData with the same callback. A failed write reports
 * onStatusChanged(false). ModelDataWriteTask and YearDataWriteTask continue the same make, model,
 * year chain.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import org.json.JSONObject;

import app.ble.BleUuids;
import app.util2.CoreUtils;

/** 写入品牌数据，成功后读取车型列表 */
public final class MakeDataWriteTask implements Runnable {

    public final Eu10WifiController manager;
    public final JSONObject json;
    public final Eu10WifiController.ConnectCallback callback;

    public MakeDataWriteTask(Eu10WifiController manager, JSONObject json, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.bleHelper.sendJson(BleUuids.UUID_MAKE_LIST, json.toString(), new Et3550BleViewModel.WriteCallback() {
            @Override
            public void onWriteState(boolean b) {
            }

            @Override
            public void onWriteResult(boolean success, String errorMsg) {
                CoreUtils.logDebug("TpmsDev", "writeDataMake--onWriteResult-success=" + success + ", errorMsg=" + errorMsg);
                if (success) {
                    // 指令写成功后，读取数据
                    manager.readData(BleUuids.UUID_MODEL_LIST, callback);
                } else {
                    callback.onStatusChanged(false);
                }
            }
        });
    }
}
