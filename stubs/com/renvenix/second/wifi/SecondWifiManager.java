// Stand-in for the vendor second Wi-Fi service API: off the vendor's devices the second Wi-Fi is not available (off, no state, no replies).
package com.renvenix.second.wifi;

import android.os.RemoteException;

public final class SecondWifiManager {
    private static final SecondWifiManager INSTANCE = new SecondWifiManager();

    public static SecondWifiManager getInstance() {
        return INSTANCE;
    }

    public void openDebug(boolean enabled) throws RemoteException {
    }

    public int getInternalReleaseVersionCode() throws RemoteException {
        return 0;
    }

    public String doCustomSupplicantCommand(String command) throws RemoteException {
        return null;
    }

    public String getCurrentState(String ssid) throws RemoteException {
        return "";
    }

    public boolean setWifiEnabled(boolean enabled) throws RemoteException {
        return false;
    }

    public boolean getWifiEnabled() throws RemoteException {
        return false;
    }
}
