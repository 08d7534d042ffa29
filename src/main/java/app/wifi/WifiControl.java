/*
 * Lists the operations every Wi-Fi backend provides and WifiConnector both implements and
 * forwards, covering power, scanning, saved networks, connect steps and status queries.
 */
package app.wifi;

import java.util.List;

public interface WifiControl {
    boolean isEnabled();

    boolean setWifiEnabled2(boolean enable);

    @Deprecated
    boolean isDeviceReady();

    boolean isReady();

    String getLocalAddress();

    String getCurrentSsid();

    boolean isWifiSupported();

    boolean triggerScan(String ssid);

    List getScanResults();

    List getScanList(boolean enhanced);

    boolean addNetwork(String ssid, String password);

    void removeNetwork(String ssid);

    boolean tryConnect();

    boolean resetConnection();

    boolean connectToNetwork(String networkId, String params);

    boolean connectToGateway();

    boolean connectWithIp(String networkId, String ip);

    boolean connectByGateway(String gateway);

    String getWpaStatus(String command);

    /**
     * WifiConnector treats a returned NONE or DISCONNECTED state as no link.
     */
    WifiConnector.WiFiState getWifiState(String networkId);
}
