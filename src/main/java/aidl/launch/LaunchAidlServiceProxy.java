/*
 * Client-side Binder proxy that packs the queryStrings arguments into a parcel and sends them as
 * transaction 1 over the wrapped binder. It then unpacks the boolean and the string array from the
 * reply.
 */
package aidl.launch;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LaunchAidlServiceProxy implements LaunchAidlService {
    public IBinder remoteBinder;

    public LaunchAidlServiceProxy(IBinder iBinder) {
        this.remoteBinder = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remoteBinder;
    }

    @Override
    public boolean queryStrings(String str, String[] strArr) throws RemoteException {
        boolean z;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The remote stub checks this descriptor before it handles the call, so it must match
            // the service's name exactly.
            obtain.writeInterfaceToken("com.renvenix.rpcutils.aidlService.ILaunchAidlService");
            obtain.writeString(str);
            // Only the array length is sent; the contents come back in the reply and are copied
            // into the caller's own array.
            obtain.writeInt(strArr.length);
            z = false;
            // Flag 0 makes the call block until the reply parcel is filled.
            this.remoteBinder.transact(1, obtain, obtain2, 0);
            // Rethrows any exception the remote side wrote, before any result is read.
            obtain2.readException();
            if (obtain2.readInt() != 0) {
                z = true;
            }
            obtain2.readStringArray(strArr);
            return z;
        } finally {
            // Both parcels go back to the pool even when the transaction throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
