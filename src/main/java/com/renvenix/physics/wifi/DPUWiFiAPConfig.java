package com.renvenix.physics.wifi;

/**
 * The connector's access point as it reports it: the network it offers (SSID, password) and its
 * channel, with which request produced it (a query or a setting).
 */
public class DPUWiFiAPConfig {
    public String ssid;
    public String password;
    public int channel;
    public boolean fromQuery;
    public boolean fromSetting;

    public DPUWiFiAPConfig(String ssid, String password, int channel) {
        this.ssid = ssid;
        this.password = password;
        this.channel = channel;
    }
}
