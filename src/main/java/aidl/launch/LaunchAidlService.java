/*
 * Binder interface with one remote call that takes a string and a string array and returns a
 * boolean.
 */
package aidl.launch;

import android.os.IInterface;
import android.os.RemoteException;

public interface LaunchAidlService extends IInterface {
    boolean queryStrings(String str, String[] strArr) throws RemoteException;
}
