/*
 * Caller-side proxy that turns each RemoteDeviceFactoryManager method into one Binder transaction
 * on the wrapped IBinder. Each call obtains a request Parcel and a reply Parcel, writes the
 * interface token and then the arguments in a fixed order, and transacts with its own code (1
 * create, 2 enable, 3 status, 5 unregister, 6 release, 7 register). It then rethrows any remote
 * exception through readException, decodes the result, and recycles both parcels in finally. The
 * codes and the argument order must match the receiving side exactly, or the remote reads the
 * wrong fields.
 */
package app.remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.bluetooth.RemoteBluetoothManager;
import app.bluetooth.RemoteBluetoothManagerProxy;

public final class RemoteDeviceFactoryManagerProxy implements RemoteDeviceFactoryManager {
    /**
     * The binder that every call transacts on; asBinder returns it unchanged.
     */
    public IBinder remote;

    public RemoteDeviceFactoryManagerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean registerListener(String name, String value, RemoteNetworkCallback callback) throws RemoteException {
        // Starts as true, and only a reply int of exactly 0 turns it false, so a nonzero value
        // such as 1 or -1 counts as success.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            data.writeString(name);
            data.writeString(value);
            // Writes the callback's binder so the remote side can call back into this process; a
            // null callback is written as a null binder.
            data.writeStrongInterface(callback);
            this.remote.transact(7, data, reply, 0);
            // Must run before the result is read: it consumes the exception header and rethrows a
            // remote failure here.
            reply.readException();
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            // Parcels come from a shared pool, and recycling them in finally returns them even
            // when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final RemoteBluetoothManager createDevice(String name, boolean enabled, RemoteDeviceFactoryManagerCallback callback) throws RemoteException {
        RemoteBluetoothManager bluetoothManager;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            data.writeString(name);
            // Booleans are sent as ints, 1 for true and 0 for false.
            data.writeInt(enabled ? 1 : 0);
            data.writeStrongInterface(callback);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            IBinder binder = reply.readStrongBinder();
            // A null binder in the reply gives a null result.
            if (binder == null) {
                bluetoothManager = null;
            } else {
                // If the binder lives in this process, queryLocalInterface returns the real object
                // and calls skip marshalling; otherwise a new proxy wraps the binder.
                IInterface localInterface = binder.queryLocalInterface("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                if (localInterface == null || !(localInterface instanceof RemoteBluetoothManager)) {
                    bluetoothManager = new RemoteBluetoothManagerProxy(binder);
                } else {
                    bluetoothManager = (RemoteBluetoothManager) localInterface;
                }
            }
            return bluetoothManager;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean unregisterListener(String name, String value, RemoteNetworkCallback callback) throws RemoteException {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            data.writeString(name);
            data.writeString(value);
            data.writeStrongInterface(callback);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // Decoded the same way as in registerListener: 0 means false and any other value means
            // true.
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setDeviceEnabled(String name, boolean enabled, boolean option) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            data.writeString(name);
            data.writeInt(enabled ? 1 : 0);
            // Order matters: the enabled flag is written before the option flag.
            data.writeInt(option ? 1 : 0);
            this.remote.transact(2, data, reply, 0);
            // Nothing is returned, but readException still raises a remote failure.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            // The status is the raw int from the reply, returned without any checks.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.renvenix.physics.remote.IRemoteDeviceFactoryManager");
            // Only the interface token is sent, with no arguments.
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
