/*
 * Receives the outcome of enabling notifications and the notifications that follow. Success runs
 * the onComplete function passed in, failure or cancel ends the attempt through the callback's
 * stop, and each changed characteristic value is passed on to onDataReceived. Here onComplete is
 * the DeviceConnectedAction built by MtuChangedHandler.
 */
package com.renvenix.et3550blehelper.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import common.ClientLock;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class NotifyHandler extends BleNotifyCallback<BleDevice> {
    public final BleCore core;
    public final BleCore.ConnectCallback callback;
    public final Function0<Unit> onComplete;

    @Override
    public final void onNotifyFailed(BleDevice o, int failedCode) {
        // Failure ends the attempt through stop, and onConnected is never called on this path. The
        // logged code is the failure code received here.
        BleDevice device = o;
        callback.stop();
        if (device != null) {
            String str = core.tag;
            String str2 = "Notify Failed " + " " + device.bleName + "  code： " + failedCode;
            Log.d("Et3550BleHelper-" + str, str2);
        }
    }

    @Override
    public final void onNotifyCanceled(BleDevice o) {
        BleDevice device = o;
        // Handled like a failure: stop is called before logging, so it runs even when the device
        // is null.
        callback.stop();
        if (device != null) {
            String str = core.tag;
            String str2 = "Notify Cancel " + " " + device + "  code：" + device.bleName;
            Log.d("Et3550BleHelper-" + str, str2);
        }
    }

    @Override
    public final void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // A null value is dropped without any callback; otherwise the bytes are logged as hex and
        // delivered once per notification.
        if (data != null) {
            String str = core.tag;
            BleCore.ConnectCallback callback = this.callback;
            Log.d("Et3550BleHelper-" + str, "Notify Changed");
            str = core.tag;
            String str2 = "Notify Changed data: " + ClientLock.hex.encode(data);
            Log.d("Et3550BleHelper-" + str, str2);
            callback.onDataReceived(data);
        }
    }

    @Override
    public final void onNotifySuccess(BleDevice o) {
        BleDevice device = o;
        String str = core.tag;
        String str2 = "Notify Success: " + device.bleName;
        Log.d("Et3550BleHelper-" + str, str2);
        onComplete.invoke();
    }

    /**
     * The onComplete value decides what success leads to; NotifyHandler itself only logs and
     * invokes it.
     */
    public NotifyHandler(BleCore core, BleCore.ConnectCallback callback, Function0<Unit> onComplete) {
        this.core = core;
        this.callback = callback;
        this.onComplete = onComplete;
    }
}
