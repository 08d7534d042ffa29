/*
 * Checks on its own thread whether the given Bluetooth device is connected and reports the result
 * to the activity as one message on its handler. The check passes NetworkUtils the TPMS manager's
 * current connection, the device name and the stored serial number.
 */
package app.tpms;

import app.util2.CoreUtils;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.tpms3.TpmsManager;

import bt.BluetoothDeviceInfo;

public final class ConnectCheckThread extends Thread {
    public final BluetoothSytevexActivity activity;
    /**
     * Set to 1 in the constructor and never changed; it travels as arg2 of the reply.
     */
    public final int successFlag;
    public final BluetoothDeviceInfo device;

    public ConnectCheckThread(BluetoothSytevexActivity activity, BluetoothDeviceInfo device) {
        this.activity = activity;
        this.device = device;
        this.successFlag = 1;
    }

    @Override
    public final void run() {
        if (CoreUtils.debugEnabled) {
            CoreUtils.log("BluetoothSytevexActivity", "device Connected Check");
        }
        Handler handler;
        int statusFlag;
        // arg1 of the reply message is 1 when the device is connected, otherwise 0
        if (NetworkUtils.isDeviceConnected(TpmsManager.getInstance(this.activity.context).connection, device.device.getName(), StorageUtils.getSerialNumber())) {
            handler = this.activity.handler;
            statusFlag = 1;
        } else {
            handler = this.activity.handler;
            statusFlag = 0;
        }
        // Code 20502 carries the status in arg1, successFlag in arg2 and the device as obj; both
        // branches pick the same handler.
        Message message = handler.obtainMessage(20502, statusFlag, this.successFlag, device);
        this.activity.handler.sendMessage(message);
    }
}
