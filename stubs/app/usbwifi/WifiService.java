package app.usbwifi;

import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the USB Wi-Fi system service's AIDL interface (com.elrara.usbwifi.IBskWifiManager2). */
public interface WifiService extends IInterface {

    int getVersion() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    void initialize() throws RemoteException;

    boolean isWifiEnabled() throws RemoteException;

    boolean setWifiEnabled(boolean enabled) throws RemoteException;

    String requestDhcp() throws RemoteException;

    void clearIpRule() throws RemoteException;

    String sendCommand(String command) throws RemoteException;

    boolean setStaticIp(String ip, String gateway) throws RemoteException;

    String getStatus(String name) throws RemoteException;

    boolean addIpRoute(String route, String gateway) throws RemoteException;

    boolean addIpRule() throws RemoteException;

    boolean setMainApp(android.content.ComponentName component) throws RemoteException;
}
