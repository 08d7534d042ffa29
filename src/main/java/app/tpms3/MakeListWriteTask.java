/*
 * Third step after DeviceInfoTask. It writes the single raw byte -1 (0xFF), not JSON, to the
 * make-list characteristic. When the write succeeds it reads the same characteristic back through
 * manager.readData. A failed write reports onStatusChanged(false) and the chain stops.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import app.ble.BleUuids;
import app.util2.CoreUtils;

/** 获取品牌列表命令 */
public final class MakeListWriteTask implements Runnable {

    public final Eu10WifiController manager;
    public final Eu10WifiController.ConnectCallback callback;

    public MakeListWriteTask(Eu10WifiController manager, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Uses writeData with a byte array, while the later make, model and year steps use
        // sendJson with a JSON string.
        manager.bleHelper.writeData(BleUuids.UUID_MAKE_LIST, new byte[]{-1}, new Et3550BleViewModel.WriteCallback() {
            @Override
            public void onWriteState(boolean b) {
            }

            @Override
            public void onWriteResult(boolean success, String errorMsg) {
                CoreUtils.logDebug("TpmsDev", "writeDataWithoutWrapper--onWriteResult-success=" + success + ", errorMsg=" + errorMsg);
                if (success) {
                    // 指令写成功后，读取数据
                    manager.readData(BleUuids.UUID_MAKE_LIST, callback);
                } else {
                    callback.onStatusChanged(false);
                }
            }
        });
    }
}
