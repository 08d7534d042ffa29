package app.bluetooth;

import android.os.IBinder;

/**
 * Client side of RemoteBluetoothManager for a binder living in the diagnose service's process.
 */
public final class RemoteBluetoothManagerProxy implements RemoteBluetoothManager {
    public final IBinder remote;

    public RemoteBluetoothManagerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
