/*
 * Receives descriptor write status and characteristic read results for an object of type T.
 */
package bluetooth.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicEventCallback<T> {

	void onDescriptorWritten(T object, int status);

	void onCharacteristicRead(T device, BluetoothGattCharacteristic characteristic);

}
