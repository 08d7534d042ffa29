package app.wifi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the EU10 device's built-in Wi-Fi system service: not available off that device. */
public final class Eu10WifiController implements WifiControl {
    public final Context context;

    public Eu10WifiController(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean setWifiEnabled2(boolean enable) {
        return false;
    }

    @Override
    public boolean isDeviceReady() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getLocalAddress() {
        return "";
    }

    @Override
    public String getCurrentSsid() {
        return "";
    }

    @Override
    public boolean isWifiSupported() {
        return false;
    }

    @Override
    public boolean triggerScan(String ssid) {
        return false;
    }

    @Override
    public List getScanResults() {
        return new ArrayList<>();
    }

    @Override
    public List getScanList(boolean enhanced) {
        return new ArrayList<>();
    }

    @Override
    public boolean addNetwork(String ssid, String password) {
        return false;
    }

    @Override
    public void removeNetwork(String ssid) {
    }

    @Override
    public boolean tryConnect() {
        return false;
    }

    @Override
    public boolean resetConnection() {
        return false;
    }

    @Override
    public boolean connectToNetwork(String networkId, String params) {
        return false;
    }

    @Override
    public boolean connectToGateway() {
        return false;
    }

    @Override
    public boolean connectWithIp(String networkId, String ip) {
        return false;
    }

    @Override
    public boolean connectByGateway(String gateway) {
        return false;
    }

    @Override
    public String getWpaStatus(String command) {
        return "";
    }

    @Override
    public WifiConnector.WiFiState getWifiState(String networkId) {
        return new WifiConnector.WiFiState();
    }
}
