/*
 * Receiving half of a Binder callback that carries a single string message. The Stub checks the
 * interface token, reads the string from transaction 1 and passes it to the owner of the
 * DeviceCallbackAdapter that this Stub must be; any other code goes to Binder's default handling.
 */
package app.remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.device.DeviceCallbacks.DeviceCallbackAdapter;

public interface RemoteDeviceFactoryManagerCallback extends IInterface {

    public static abstract class Stub extends Binder implements RemoteDeviceFactoryManagerCallback {

        public Stub() {
            attachInterface(this, "com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with this interface's token, and
            // enforceInterface throws if the caller wrote a different one.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
            }
            if (code != 1598968902) {
                String message;
                switch (code) {
                    case 1:
                        message = data.readString();
                        // forwarded to the instance that encloses the adapter
                        ((DeviceCallbackAdapter) this).owner.onMessage(message);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // For the one code excluded above, the reply holds only the descriptor string and no
            // exception header.
            reply.writeString("com.renvenix.physics.remote.IRemoteDeviceFactoryManagerCallBack");
            return true;
        }
    }
}
