/*
 * Second step of the TPMS setup chain. It reads the device information characteristic and then
 * disconnects. On success it stores the returned JSON under tpms_tsap_device_info in
 * PreferenceStore and schedules MakeListWriteTask 500 ms later. On failure it passes success, json
 * and errorMsg straight to the callback's onReadResult.
 */
package app.tpms3;

import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;
import com.renvenix.x431pro.activity.GDApplication;

import app.ble.BleUuids;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

/** 获取设备信息 */
public final class DeviceInfoTask implements Runnable {

    public final Eu10WifiController manager;
    public final Eu10WifiController.ConnectCallback callback;

    public DeviceInfoTask(Eu10WifiController manager, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.bleHelper.requestWithDelay(BleUuids.UUID_DEVICE_INFORMATION, new Et3550BleViewModel.ReadCallback() {
            @Override
            public void onReadStart() {
            }

            @Override
            public void onReadResult(boolean success, String json, String errorMsg) {
                CoreUtils.logDebug("TpmsDev", "getDeviceInfo--success=" + success + ", json=" + json + ", errorMsg=" + errorMsg);
                // Disconnect comes before the success check, so the link is dropped on both
                // outcomes and before the make-list request is scheduled.
                manager.disconnect();
                if (success) {
                    // 将设备信息保存在本地
                    PreferenceStore.getInstance(GDApplication.appContext).putString("tpms_tsap_device_info", json);
                    // 获取品牌信息
                    manager.handler.postDelayed(new MakeListWriteTask(manager, callback), 500L);
                } else {
                    callback.onReadResult(success, json, errorMsg);
                }
            }
        });
    }
}
