// Stand-in for Android-BLE's BleMtuCallback: result of an MTU request.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothDevice;

public abstract class BleMtuCallback<T> {
    public abstract void onMtuChanged(BluetoothDevice device, int mtu, int status);
}
