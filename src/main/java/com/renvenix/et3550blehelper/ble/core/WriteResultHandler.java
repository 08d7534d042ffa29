/*
 * Reports one write's outcome to BleCore.WriteCallback: failure gives false, and success gives
 * true only when the characteristic now holds exactly the bytes that were sent.
 */
package com.renvenix.et3550blehelper.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import common.ClientLock;

import java.util.Arrays;

public final class WriteResultHandler extends BleWriteCallback<BleDevice> {
    public final byte[] data;
    public final BleCore.WriteCallback callback;
    public final BleCore core;

    @Override
    public final void onWriteFailed(BleDevice o, int code) {
        BleDevice obj = o;
        // false is reported before the null check, so the callback runs even when the device is
        // null.
        this.callback.onResult(false);
        if (obj != null) {
            String str = this.core.tag;
            String str2 = "Write Fail " + obj.bleName + " code: " + code;
            Log.e("Et3550BleHelper-" + str, str2);
        }
    }

    @Override
    public final void onWriteSuccess(BleDevice o, BluetoothGattCharacteristic characteristic) {
        BleDevice device = o;
        if (device != null) {
            String str;
            // Arrays.equals compares content: sent {0x01,0x02} against a value of {0x01,0x02}
            // gives true. A differing value, or a null device, ends with no onResult call at all,
            // so callers see neither true nor false.
            if (Arrays.equals(data, characteristic != null ? characteristic.getValue() : null)) {
                callback.onResult(true);
            }
            str = core.tag;
            String str2 = "Write Success  " + device.bleName + "   " + ClientLock.hex.encode(characteristic != null ? characteristic.getValue() : null);
            Log.d("Et3550BleHelper-" + str, str2);
        }
    }

    public WriteResultHandler(byte[] data, BleCore.WriteCallback callback, BleCore core) {
        this.data = data;
        this.callback = callback;
        this.core = core;
    }
}
