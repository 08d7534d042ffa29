package app.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import common.NetmaskUtil;

/**
 * Wi-Fi to the connector through the platform WifiManager, for tablets without a second Wi-Fi.
 * The connector is reached on the one station interface, so no routes are set.
 */
public final class BasicWifiController implements WifiControl {
    public final Context context;
    public final WifiManager wifiManager;

    public BasicWifiController(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    @Override
    public boolean setWifiEnabled2(boolean enable) {
        return wifiManager != null && NetmaskUtil.setWifiEnabled(context, wifiManager, enable);
    }

    @Override
    public boolean isDeviceReady() {
        return isEnabled();
    }

    @Override
    public boolean isReady() {
        return isEnabled();
    }

    @Override
    public String getLocalAddress() {
        return "wlan0";
    }

    @Override
    public String getCurrentSsid() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getSSID() == null ? null : info.getSSID().replace("\"", "");
    }

    @Override
    public boolean isWifiSupported() {
        return wifiManager != null;
    }

    @Override
    public boolean triggerScan(String ssid) {
        return wifiManager != null && wifiManager.startScan();
    }

    /** The connectors in range: scan rows whose SSID is a 12-digit serial number. */
    @Override
    public List getScanResults() {
        List<ScanResult2> list = new ArrayList<>();
        if (wifiManager == null) {
            return list;
        }
        String current = getCurrentSsid();
        for (ScanResult result : wifiManager.getScanResults()) {
            if (result.SSID == null || !result.SSID.matches("([0-9]{12})")) {
                continue;
            }
            ScanResult2 row = new ScanResult2();
            row.bssid = result.BSSID;
            row.frequency = String.valueOf(result.frequency);
            row.level = result.level;
            String caps = result.capabilities == null ? "" : result.capabilities;
            row.security = caps.contains("WEP") ? 1 : caps.contains("PSK") ? 2 : caps.contains("EAP") ? 3 : 0;
            row.pskType = caps.contains("WPA2-PSK") && caps.contains("WPA-PSK") ? 3
                    : caps.contains("WPA2-PSK") ? 2 : caps.contains("WPA-PSK") ? 1 : -1;
            row.ssid = result.SSID;
            row.connected = result.SSID.equals(current);
            list.add(row);
        }
        return list;
    }

    @Override
    public List getScanList(boolean enhanced) {
        return getScanResults();
    }

    @Override
    public boolean addNetwork(String ssid, String password) {
        if (wifiManager == null) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int id = wifiManager.addNetwork(config);
        return id != -1 && wifiManager.enableNetwork(id, true);
    }

    @Override
    public void removeNetwork(String ssid) {
        if (wifiManager == null || wifiManager.getConfiguredNetworks() == null) {
            return;
        }
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
    }

    @Override
    public boolean tryConnect() {
        return wifiManager != null && wifiManager.reconnect();
    }

    @Override
    public boolean resetConnection() {
        return true;
    }

    @Override
    public boolean connectToNetwork(String networkId, String params) {
        return true;
    }

    @Override
    public boolean connectToGateway() {
        return true;
    }

    @Override
    public boolean connectWithIp(String networkId, String ip) {
        return true;
    }

    @Override
    public boolean connectByGateway(String gateway) {
        return true;
    }

    /** The connection in wpa_supplicant STATUS form (wpa_state and ssid lines), from WifiInfo. */
    @Override
    public String getWpaStatus(String command) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null) {
            return "";
        }
        SupplicantState state = info.getSupplicantState();
        return "wpa_state=" + state + "\nssid=" + getCurrentSsid();
    }

    @Override
    public WifiConnector.WiFiState getWifiState(String ssid) {
        WifiConnector.WiFiState state = new WifiConnector.WiFiState();
        WifiUtils.parseWifiState(state, getWpaStatus("STATUS"), ssid);
        return state;
    }
}
