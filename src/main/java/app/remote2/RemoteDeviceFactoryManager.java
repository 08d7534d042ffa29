/*
 * Binder interface for a remote device factory: it creates a Bluetooth manager tied to a callback,
 * reports an int status, enables or disables a named device, and adds or removes network callbacks
 * keyed by two strings. Every method can throw RemoteException because the call crosses processes.
 */
package app.remote2;

import android.os.IInterface;
import android.os.RemoteException;

import app.bluetooth.RemoteBluetoothManager;

public interface RemoteDeviceFactoryManager extends IInterface {
    RemoteBluetoothManager createDevice(String name, boolean enabled, RemoteDeviceFactoryManagerCallback callback) throws RemoteException;

    int getStatus() throws RemoteException;

    void release() throws RemoteException;

    boolean registerListener(String name, String value, RemoteNetworkCallback callback) throws RemoteException;

    void setDeviceEnabled(String name, boolean enabled, boolean option) throws RemoteException;

    boolean unregisterListener(String name, String value, RemoteNetworkCallback callback) throws RemoteException;
}
