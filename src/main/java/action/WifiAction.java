package action;

/**
 * The rig Wi-Fi job: connects to the rig, then saves the network it should join.
 */
public interface WifiAction extends Lifecycle {
    void connect();

    void connectWifi(String ssid, String password);

    void cancel();
}
