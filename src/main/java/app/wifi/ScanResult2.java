package app.wifi;

/** One row of a wpa_supplicant scan list. */
public final class ScanResult2 {
    public String bssid;
    public String frequency;
    /** Signal level in dBm. */
    public int level;
    /** 0 open, 1 WEP, 2 PSK, 3 EAP. */
    public int security;
    /** 1 WPA, 2 WPA2, 3 both, -1 unknown. */
    public int pskType;
    public String ssid;
    public boolean connected;

    @Override
    public String toString() {
        return "ScanResult2{ssid=" + ssid + ", bssid=" + bssid + ", level=" + level + ", security=" + security
                + ", connected=" + connected + "}";
    }
}
