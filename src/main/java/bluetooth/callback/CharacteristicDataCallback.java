/*
 * Receives characteristic write completions and MTU changes for a device of type T.
 */
package bluetooth.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicDataCallback<T> {

	void onCharacteristicWrite(T device, BluetoothGattCharacteristic characteristic);

	void onMtuChanged(T device, int mtu);

}
