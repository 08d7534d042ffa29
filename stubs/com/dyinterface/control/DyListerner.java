// Stand-in for the vendor "dyinterface" service callback; a listener that overrides nothing ignores replies.
package com.dyinterface.control;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DyListerner extends IInterface {
    default void onReceiver(int code, String message) throws RemoteException {
    }

    @Override
    default IBinder asBinder() {
        return null;
    }
}
