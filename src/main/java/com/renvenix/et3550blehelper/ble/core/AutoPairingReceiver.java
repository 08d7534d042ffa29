package com.renvenix.et3550blehelper.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Answers the system pairing request of the ET3550 being connected (its name is
 * BleCore.lastDeviceName) with the BLE PIN, so pairing needs no input; other devices are left to
 * the system.
 */
public abstract class AutoPairingReceiver extends BroadcastReceiver {

    protected abstract String getBlePin();

    @Override
    @SuppressLint("MissingPermission")
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            return;
        }
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String pin = getBlePin();
        if (device == null || TextUtils.isEmpty(pin) || !BleCore.lastDeviceName.equals(device.getName())) {
            return;
        }
        device.setPin(pin.getBytes());
        abortBroadcast();
    }
}
