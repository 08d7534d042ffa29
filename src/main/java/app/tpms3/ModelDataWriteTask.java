/*
 * Sends the given JSON to the model-list characteristic. On a successful write it reads the year
 * list with the same callback; a failed write reports onStatusChanged(false). It follows
 * MakeDataWriteTask in the chain and is followed by YearDataWriteTask.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import org.json.JSONObject;

import app.ble.BleUuids;
import app.util2.CoreUtils;

/** 写入车型数据，成功后读取年份列表 */
public final class ModelDataWriteTask implements Runnable {

    public final Eu10WifiController manager;
    /**
     * Serialized with toString only when the task runs, so the object's contents at that moment
     * are what gets sent.
     */
    public final JSONObject json;
    public final Eu10WifiController.ConnectCallback callback;

    public ModelDataWriteTask(Eu10WifiController manager, JSONObject json, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.bleHelper.sendJson(BleUuids.UUID_MODEL_LIST, json.toString(), new Et3550BleViewModel.WriteCallback() {
            @Override
            public void onWriteState(boolean b) {
            }

            @Override
            public void onWriteResult(boolean success, String errorMsg) {
                CoreUtils.logDebug("TpmsDev", "writeDataModel--onWriteResult-success=" + success + ", errorMsg=" + errorMsg);
                if (success) {
                    // 指令写成功后，读取数据
                    manager.readData(BleUuids.UUID_YEAR_LIST, callback);
                } else {
                    callback.onStatusChanged(false);
                }
            }
        });
    }
}
