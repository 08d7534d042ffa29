/*
 * Runs one BLE connection attempt from the controller's helper to a chosen device and sends its
 * results on. Notification bytes go to the controller's handler as message 101, where they are
 * parsed. Status changes and errors go to the given callback as connect results. If Bluetooth is
 * not ready, it reports an error and does not connect.
 */
package app.tpms3;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.et3550blehelper.ble.api.BleCallbackWrapper;
import com.renvenix.et3550blehelper.ble.api.Et3550BleApi;
import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;
import com.renvenix.et3550blehelper.ble.core.BleCore2;

import java.util.Objects;

import app.util2.CoreUtils;

public final class ConnectTask implements Runnable {
    public final Eu10WifiController controller;
    public final BleDevice device;
    public final Eu10WifiController.ConnectCallback callback;

    public ConnectTask(Eu10WifiController controller, BleDevice device, Eu10WifiController.ConnectCallback callback) {
        this.controller = controller;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Et3550BleApi api = this.controller.bleHelper;
        BleDevice baseBleDevice = this.device;
        // Connect events and disconnects both arrive through onConnectStatusChanged, so the
        // callback also gets onConnectResult(false, "") when a live link drops.
        Et3550BleViewModel.ConnectCallback listener = new Et3550BleViewModel.ConnectCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onNotifyData(byte[] data) {
                CoreUtils.logVerbose("lxf", "startConnect-onNotifyData=" + ByteHexHelper.bytesToHexString(data));
                ConnectTask.this.controller.handler.obtainMessage(101, data).sendToTarget();
            }

            @Override
            public void onConnectStatusChanged(boolean isConnected) {
                CoreUtils.logVerbose("lxf", "startConnect-onConnectStatusChanged=" + isConnected);
                ConnectTask.this.callback.onConnectResult(isConnected, "");
            }

            @Override
            public void onError(String error) {
                CoreUtils.logVerbose("lxf", "startConnect-onError=" + error);
                ConnectTask.this.callback.onConnectResult(false, error);
            }
        };
        Objects.requireNonNull(api);
        if (!api.isBluetoothReady()) {
            // This goes through the listener, so an unready adapter reaches the callback the same
            // way as any other connect error.
            listener.onError("please check bluetooth enable and permissions have be granted :" + api.getBluetoothStatus());
            return;
        }
        Et3550BleViewModel vm = api.getViewModel();
        String bleAddress = baseBleDevice.b;
        String bleName = baseBleDevice.c;
        // Every "BB" in the name is removed, not only a prefix: "BB12BB" becomes "12".
        String finalName = bleName.replace("BB", "");
        Objects.requireNonNull(vm);
        BleCore2 core = BleCore2.INSTANCE;
        // The listener is registered on the shared core before connect, so events raised as soon
        // as the connection starts are not missed.
        core.addListener(vm.connectListener, new BleCallbackWrapper(vm, listener));
        core.connect(bleAddress, finalName);
    }
}
