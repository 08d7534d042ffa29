package com.renvenix.et3550blehelper.ble.core;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Connection events of one BleCore2.connect: start and loss go to the callback, and once services
 * are ready the MTU is negotiated (MtuChangedHandler then enables notify).
 */
public final class ConnectHandler extends BleConnectCallback<BleDevice> {
    public final BleCore core;
    public final BleCore.ConnectCallback callback;

    public ConnectHandler(BleCore core, BleCore.ConnectCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public final void onConnectionChanged(BleDevice device) {
        if (device.isConnecting()) {
            Log.d("Et3550BleHelper-" + core.tag, "开始连接 " + device.bleName);
            callback.onStart();
        } else if (!device.isConnected()) {
            Log.d("Et3550BleHelper-" + core.tag, "连接断开 " + device.bleName);
            callback.stop();
        }
    }

    @Override
    public final void onConnectFailed(BleDevice device, int errorCode) {
        Log.e("Et3550BleHelper-" + core.tag, "连接失败 " + device.bleName + " code: " + errorCode);
        callback.stop();
    }

    @Override
    public final void onReady(BleDevice device) {
        Log.d("Et3550BleHelper-" + core.tag, "设置MTU " + device.bleName);
        Ble.<BleDevice>getInstance().setMTU(device.bleAddress, 517, new MtuChangedHandler(core, device, callback));
    }
}
