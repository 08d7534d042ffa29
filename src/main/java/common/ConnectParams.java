package common;

/**
 * How the connector is reached on the network: its address, the local interface address, and the
 * static settings (SSID, prefix, gateway, DNS) used when the connector's network has no DHCP.
 */
public class ConnectParams {
    public String address;
    public String ip;
    public String ssid;
    public String ipAddress;
    public String prefix;
    public String gateway;
    public String dns1;
    public String dns2;

    public ConnectParams(String address, String ip) {
        this.address = address;
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "ConnectParams{address=" + address + ", ip=" + ip + ", ssid=" + ssid + ", ipAddress=" + ipAddress
                + ", prefix=" + prefix + ", gateway=" + gateway + ", dns1=" + dns1 + ", dns2=" + dns2 + "}";
    }
}
