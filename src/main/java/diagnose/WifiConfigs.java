package diagnose;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

/** The Wi-Fi networks this tablet has saved, by SSID: the networks the connector can be set to join. */
public final class WifiConfigs {
    private static WifiConfigs instance;

    public static synchronized WifiConfigs getInstance() {
        if (instance == null) {
            instance = new WifiConfigs();
        }
        return instance;
    }

    private List<WifiConfiguration> saved() {
        WifiManager manager = (WifiManager) GDApplication.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = manager == null ? null : manager.getConfiguredNetworks();
        return networks == null ? new ArrayList<WifiConfiguration>() : networks;
    }

    /** The SSIDs of the saved networks, without their quotes. */
    public List<String> getSsids() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration configuration : saved()) {
            if (configuration.SSID != null) {
                ssids.add(configuration.SSID.replaceAll("^\"|\"$", ""));
            }
        }
        return ssids;
    }

    /** The saved network of that SSID (quoted or not), or null. */
    public WifiConfiguration getConfiguration(String ssid) {
        for (WifiConfiguration configuration : saved()) {
            if (configuration.SSID != null && (configuration.SSID.equals(ssid) || configuration.SSID.equals("\"" + ssid + "\""))) {
                return configuration;
            }
        }
        return null;
    }
}
