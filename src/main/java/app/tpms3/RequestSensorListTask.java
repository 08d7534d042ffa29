/*
 * Runnable that writes a single byte to the sensor-list characteristic. When that write succeeds,
 * it chains into the controller's readData on the same characteristic, so the callback receives
 * the list.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import app.ble.BleUuids;

public final class RequestSensorListTask implements Runnable {
    public final Eu10WifiController.ConnectCallback callback;

    public final Eu10WifiController manager;

    public RequestSensorListTask(Eu10WifiController manager, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.manager.bleHelper.writeData(BleUuids.UUID_PROGRAMME_SENSOR_LIST, new byte[]{-1}, new Et3550BleViewModel.WriteCallback() {
            @Override
            public final void onWriteState(boolean started) {
            }

            @Override
            public final void onWriteResult(boolean success, String error) {
                // A failed write starts no read. The callback only gets onStatusChanged(false),
                // since success is false on this branch.
                if (success) {
                    manager.readData(BleUuids.UUID_PROGRAMME_SENSOR_LIST, callback);
                } else {
                    callback.onStatusChanged(success);
                }
            }
        });
    }
}
