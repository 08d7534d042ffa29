/*
 * Receives service discovery, characteristic changes, errors and connection loss for a device of
 * type T.
 */
package bluetooth.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicCallback<T> {

	void onServicesDiscovered(T device);

	void onCharacteristicChanged(T device, BluetoothGattCharacteristic characteristic);

	void onError(Object object);

	void onConnectionLost(T device);

}
