/*
 * Mutable holder of device values: version strings, handshake and battery data, MAC address, Wi-Fi
 * settings, and upgrade, brake and target-holder states. Every field is public and is read and
 * written directly, with no accessors or checks. toString renders all of them in one line.
 */
package device;

public final class CacheData {
    /**
     * Version strings stay null until assigned, and toString then prints the literal text null for
     * them.
     */
    public String hardwareVersion = null;
    public String systemVersion = null;
    public String firmwareVersion = null;
    public String mcuVersion = null;
    public String cameraVersion = null;
    public String calibVersion = null;
    public String modelVersion = null;
    public String measurementVersion = null;
    public String kanbanVersion = null;
    public String adasVersion = null;
    public String mcuMainVersion = null;
    public String mcuSlaveVersion = null;
    public String linuxApp = null;

    /**
     * Handshake, mode, state, Wi-Fi state, upgrade and brake bytes all start at -1 before any
     * value is assigned.
     */
    public byte handshakeState = -1;
    /**
     * Starts at 25 and is stored as a byte, like the battery percentage it sits beside.
     */
    public byte lowBatteryThreshold = 25;
    public String mac = null;

    public byte mode = -1;
    public byte state = -1;
    /**
     * Battery starts at 100 and Wi-Fi signal at 5 until overwritten.
     */
    public byte batteryPercent = 100;
    public byte wifiSignal = 5;
    public byte wifiState = -1;
    /**
     * Wi-Fi text fields start as empty strings rather than null, so string calls on them work
     * before any assignment.
     */
    public String wifiSsid = "";
    public String wifiPassword = "";
    public String wifiIp = "";
    public String wifiGateway = "";
    public String wifiMask = "";
    public byte upgradeState = -1;

    public byte emergencyBrakeState = -1;
    /**
     * Target-holder states start at 0, unlike the other state bytes, which start at -1.
     */
    public byte lTargetHolderState = 0;
    public byte rTargetHolderState = 0;

    @Override
    public String toString() {
        // Output is labelled WA939CacheData rather than the class name; mac prints unquoted, while
        // upgradeState and the three bytes after it are wrapped in quotes.
        return "WA939CacheData{" +
                "hardwareVersion='" + hardwareVersion + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", mcuVersion='" + mcuVersion + '\'' +
                ", cameraVersion='" + cameraVersion + '\'' +
                ", calibVersion='" + calibVersion + '\'' +
                ", modelVersion='" + modelVersion + '\'' +
                ", measurementVersion='" + measurementVersion + '\'' +
                ", kanbanVersion='" + kanbanVersion + '\'' +
                ", adasVersion='" + adasVersion + '\'' +
                ", mcuMainVersion='" + mcuMainVersion + '\'' +
                ", mcuSlaveVersion='" + mcuSlaveVersion + '\'' +
                ", linuxApp='" + linuxApp + '\'' +
                ", handshakeState=" + handshakeState +
                ", mac=" + mac +
                ", mode=" + mode +
                ", state=" + state +
                ", batteryPercent=" + batteryPercent +
                ", wifiSignal=" + wifiSignal +
                ", wifiState=" + wifiState +
                ", wifiSSID='" + wifiSsid + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", wifiIP='" + wifiIp + '\'' +
                ", wifiGateway='" + wifiGateway + '\'' +
                ", wifiMask='" + wifiMask + '\'' +
                ", upgradeState='" + upgradeState + '\'' +
                ", emergencyBrakeState='" + emergencyBrakeState + '\'' +
                ", lTargetHolderState='" + lTargetHolderState + '\'' +
                ", rTargetHolderState='" + rTargetHolderState + '\'' +
                '}';
    }
}
