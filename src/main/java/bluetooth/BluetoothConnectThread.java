/*
 * Checks off the UI thread whether the chosen Bluetooth device is already connected, then reports
 * the answer to the activity's handler. run() passes the diagnose connection, the device name and
 * an app directory to the connection check. It then posts message 20502 with arg1 set to 1 when
 * connected or 0 when not, arg2 set to the fixed flag of 1, and the device as the message object.
 */
package bluetooth;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.util2.CoreUtils;
import bt.BluetoothDeviceInfo;
import diagnose.DiagnoseManager;

public final class BluetoothConnectThread extends Thread {
    public final BluetoothActivity activity;
    public final BluetoothDeviceInfo device;
    public final int flag;

    public BluetoothConnectThread(BluetoothActivity paramBluetoothActivity, BluetoothDeviceInfo paramDevice) {
        this.activity = paramBluetoothActivity;
        this.device = paramDevice;
        this.flag = 1;
    }

    @Override
    public final void run() {
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("BluetoothActivity", "device Connected Check");
        }
        boolean connected = NetworkUtils.isDeviceConnected(DiagnoseManager.getInstance().connection,
                this.device.device.getName(), AppPaths.getDirectory());
        int state;
        Handler handler;
        if (connected) {
            handler = this.activity.handler;
            state = 1;
        } else {
            handler = this.activity.handler;
            state = 0;
        }
        Message msg = handler.obtainMessage(20502, state, this.flag, this.device);
        this.activity.handler.sendMessage(msg);
    }
}
