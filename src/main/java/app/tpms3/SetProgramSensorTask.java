/*
 * Runnable that sends its JSONObject as JSON text to the sensor-list characteristic, the same one
 * RequestSensorListTask writes and reads. Only the success flag reaches the callback, through
 * onStatusChanged. The error message is logged and then dropped.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;

import org.json.JSONObject;

import app.util2.CoreUtils;
import app.ble.BleUuids;

public final class SetProgramSensorTask implements Runnable {
    public final Eu10WifiController.ConnectCallback callback;
    public final JSONObject json;

    public final Eu10WifiController manager;

    public SetProgramSensorTask(Eu10WifiController manager, JSONObject json, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The JSON becomes text when the task runs, not when it is built, so any edits to the
        // object made before run are sent.
        this.manager.bleHelper.sendJson(BleUuids.UUID_PROGRAMME_SENSOR_LIST, json.toString(), new Et3550BleViewModel.WriteCallback() {
            @Override
            public final void onWriteState(boolean started) {
            }

            @Override
            public final void onWriteResult(boolean success, String error) {
                CoreUtils.logDebug("lxf", "setProgramSensor--onWriteResult-success=" + success + ", errorMsg=" + error);
                callback.onStatusChanged(success);
            }
        });
    }
}
