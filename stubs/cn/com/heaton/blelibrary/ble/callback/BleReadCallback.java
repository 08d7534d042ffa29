// Stand-in for Android-BLE's BleReadCallback: result of one characteristic read.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleReadCallback<T> {
    public abstract void onReadSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onReadFailed(T device, int failedCode) {
    }
}
