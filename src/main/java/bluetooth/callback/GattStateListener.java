/*
 * Receives connect, disconnect, GATT-ready and remote RSSI events for a device of type T.
 */
package bluetooth.callback;

import android.bluetooth.BluetoothGatt;

public interface GattStateListener<T> {

	void onConnect(T device);

	void onDisconnect(T device);

	void onGattReady(T device, BluetoothGatt gatt);

	void onReadRemoteRssi(T device, int rssi);

}
