/*
 * Runs when the MTU negotiation ends. It records the usable payload length in BleCore.mtuSize,
 * then enables notifications on the device, so onConnected fires only after NotifyHandler reports
 * notify success.
 */
package com.renvenix.et3550blehelper.ble.core;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;

import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public final class MtuChangedHandler extends BleMtuCallback<BleDevice> {
    public final BleCore core;
    public final BleDevice device;
    public final BleCore.ConnectCallback callback;

    @Override
    public final void onMtuChanged(BluetoothDevice bluetoothDevice, int mtu, int status) {
        String str = core.tag;
        String str2 = "设置MTU : " + mtu + "  status = " + status;
        Log.d("Et3550BleHelper-" + str, str2);
        BleCore.BleManagerAccessor accessor = BleCore.accessor;
        // The payload is the MTU minus 10: a reported MTU of 247 sets mtuSize to 237, while 250
        // matches the stored 240 plus 10 and leaves it unchanged.
        if (mtu != BleCore.mtuSize + 10) {
            BleCore.mtuSize = mtu - 10;
        }

        DeviceConnectedAction connected = new DeviceConnectedAction(this.callback, this.device);

        // 使能通知，成功后回调 onConnected
        String notifyTag = core.tag;
        String notifyMessage = "使能通知 " + device.bleName;
        Log.d("Et3550BleHelper-" + notifyTag, notifyMessage);
        Ble<BleDevice> manager = accessor.getManager();
        NotifyHandler notifyHandler = new NotifyHandler(core, callback, connected);
        // On failure or cancel, NotifyHandler calls stop instead.
        manager.enableNotify(device, true, notifyHandler);
    }

    public MtuChangedHandler(BleCore core, BleDevice device, BleCore.ConnectCallback callback) {
        this.core = core;
        this.device = device;
        this.callback = callback;
    }
}
