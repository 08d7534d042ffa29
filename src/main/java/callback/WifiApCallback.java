package callback;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;

import wificonfig.WifiSecurityConfig;

/**
 * Told the connector's answers to the Wi-Fi mode and access-point settings.
 */
public interface WifiApCallback {

    void onWifiModeSet(int result);

    void onWifiModeGot(int result, WifiSecurityConfig securityConfig);

    void onApModeResult(int result);

    void onApConfigResult(int result, DPUWiFiAPConfig config);

    void onApConfigSet(DPUWiFiAPConfig config);

    void onCommonConfigResult(int result);

    void onConnectDone(int result);
}
