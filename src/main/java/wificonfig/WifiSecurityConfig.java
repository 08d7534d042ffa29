package wificonfig;

import android.net.wifi.WifiConfiguration;

/**
 * The network the connector's Wi-Fi is set to: its SSID, security type (0 open, 1 WEP, 2 WPA/WPA2
 * with a pre-shared key) and password, as the settings form fills them in.
 */
public class WifiSecurityConfig {
    public String ssid;
    public int securityType;
    public String password;

    /** ssid names the network the form was opened for; the configuration's own SSID wins when it has one. */
    public WifiSecurityConfig(WifiConfiguration configuration, String ssid) {
        this.ssid = configuration.SSID != null ? unquote(configuration.SSID) : ssid;
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            securityType = 2;
            password = unquote(configuration.preSharedKey);
        } else if (configuration.wepKeys[0] != null) {
            securityType = 1;
            password = unquote(configuration.wepKeys[0]);
        } else {
            securityType = 0;
            password = "";
        }
    }

    public WifiSecurityConfig(String ssid, int securityType, String password) {
        this.ssid = ssid;
        this.securityType = securityType;
        this.password = password;
    }

    public static WifiConfiguration create(String ssid, int securityType, String password) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if (securityType == 2) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.preSharedKey = "\"" + password + "\"";
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (securityType == 1) {
                configuration.wepKeys[0] = "\"" + password + "\"";
                configuration.wepTxKeyIndex = 0;
            }
        }
        return configuration;
    }

    private static String unquote(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
    }
}
