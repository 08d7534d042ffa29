package app.usbwifi;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the USB Wi-Fi system service's remote proxy. The service's transaction codes are not
 * known, so every call reports the service as not available.
 */
public final class WifiServiceProxy implements WifiService {
    private final IBinder remote;

    public WifiServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private static RemoteException notAvailable() {
        return new RemoteException("USB Wi-Fi service not available");
    }

    @Override
    public int getVersion() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean isInitialized() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public void initialize() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean isWifiEnabled() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean setWifiEnabled(boolean enabled) throws RemoteException {
        throw notAvailable();
    }

    @Override
    public String requestDhcp() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public void clearIpRule() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public String sendCommand(String command) throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean setStaticIp(String ip, String gateway) throws RemoteException {
        throw notAvailable();
    }

    @Override
    public String getStatus(String name) throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean addIpRoute(String route, String gateway) throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean addIpRule() throws RemoteException {
        throw notAvailable();
    }

    @Override
    public boolean setMainApp(android.content.ComponentName component) throws RemoteException {
        throw notAvailable();
    }
}
