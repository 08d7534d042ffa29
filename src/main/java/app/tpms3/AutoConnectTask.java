/*
 * First step of the TPMS device setup chain. It arms a timeout on the controller's handler and
 * scans for the device by serial number and MAC. On connection it hands over to DeviceInfoTask
 * after 500 ms. A failed connection, an error or a Bluetooth adapter that isn't ready all end in
 * callback.onConnectResult(false, ...). Data the device notifies is forwarded to the handler as
 * message 101 with the bytes as payload.
 */
package app.tpms3;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;
import com.renvenix.et3550blehelper.ble.api.ConnectBySnListener;
import com.renvenix.et3550blehelper.ble.core.BleCore2;

import app.util2.CoreUtils;

/** 扫描并连接TPMS模块 */
public final class AutoConnectTask implements Runnable {

    public final Eu10WifiController manager;
    public final String mac;
    public final String sn;
    public final Eu10WifiController.ConnectCallback callback;

    public AutoConnectTask(Eu10WifiController manager, String mac, String sn, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.mac = mac;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 20s超时消息，连接状态回调时移除
        manager.handler.sendEmptyMessageDelayed(102, 20000L);
        Et3550BleViewModel.ConnectCallback connectCallback = new Et3550BleViewModel.ConnectCallback() {
            @Override
            public void onConnectStatusChanged(boolean status) {
                CoreUtils.logDebug("TpmsDev", "autoScanAndConnectBySnMac-onConnectStatusChanged=" + status);
                // Any connection status change cancels the pending timeout, whether the connection
                // succeeded or not.
                if (manager.handler.hasMessages(102)) {
                    manager.handler.removeMessages(102);
                }
                if (status) {
                    // 如果连接成功，获取设备信息
                    manager.handler.postDelayed(new DeviceInfoTask(manager, callback), 500L);
                } else {
                    callback.onConnectResult(false, Eu10WifiController.getConnectFailText());
                }
            }

            @Override
            public void onNotifyData(byte[] bytes) {
                CoreUtils.logDebug("TpmsDev", "autoScanAndConnectBySnMac-onNotifyData=" + ByteHexHelper.bytesToHexString(bytes));
                manager.handler.obtainMessage(101, bytes).sendToTarget();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(String s) {
                CoreUtils.logDebug("TpmsDev", "autoScanAndConnectBySnMac-onError=" + s);
                // Errors report failure with an empty message, unlike a failed connection, which
                // carries the controller's fail text.
                callback.onConnectResult(false, "");
            }
        };
        if (!manager.bleHelper.isBluetoothReady()) {
            // When Bluetooth is not ready, the error path runs right away on this thread and no
            // scan is started.
            connectCallback.onError("please check bluetooth enable and permissions have be granted :" + manager.bleHelper.getBluetoothStatus());
        } else {
            // 按SN和MAC扫描设备，名称前缀为"BB"
            Et3550BleViewModel viewModel = manager.bleHelper.getViewModel();
            BleCore2 scanner = BleCore2.INSTANCE;
            // The listener is registered before startScan, so it is in place when scanning begins.
            scanner.addListener(viewModel.scanTag, new ConnectBySnListener(sn, mac, viewModel, connectCallback));
            scanner.startScan("BB");
        }
    }
}
