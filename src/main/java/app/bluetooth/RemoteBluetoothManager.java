package app.bluetooth;

import android.os.IInterface;

/**
 * Binder interface of the Bluetooth device that the external diagnose service's device factory
 * creates (descriptor com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager).
 */
public interface RemoteBluetoothManager extends IInterface {
}
