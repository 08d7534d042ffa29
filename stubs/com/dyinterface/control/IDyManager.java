// Stand-in for the vendor "dyinterface" system service API; getSystemService("dyinterface") returns null off the vendor's devices.
package com.dyinterface.control;

public interface IDyManager {
    void configIp(String type, String args);

    void configWlanIp(String ifName, String ip, String mask);

    void configWlan1Ip(String ip, String mask, String gateway);

    void doShellCommand(String command);

    String doCustomSupplicantCommand(String command);

    boolean setUsbWifiEnabled(boolean enabled);

    boolean getUsbWifiEnabled();

    String getUsbWifiCurrentState();

    String getUsbWifiCurrentStateWithSsid(String ssid);

    void powerOnOffUsbWifi(boolean on);

    boolean isUsbHost();

    void switchUsbHost();

    boolean getWifiApEnabled();

    void DisabledAp();

    void setOnListener(DyListerner listener);
}
