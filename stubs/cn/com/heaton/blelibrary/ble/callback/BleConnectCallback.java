// Stand-in for Android-BLE's BleConnectCallback: connection state changes, failure, and services ready.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onConnectFailed(T device, int errorCode) {
    }

    public void onReady(T device) {
    }
}
