package common;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.List;

/** IPv4 helpers for the connector's Wi-Fi: netmasks, the tablet's fixed .144 address, static IP setup. */
public final class NetmaskUtil {

    private NetmaskUtil() {
    }

    /** "24" style prefix length to a dotted netmask, e.g. 24 gives "255.255.255.0". */
    public static String prefixToNetmask(int prefix) {
        int mask = prefix <= 0 ? 0 : (int) (0xffffffffL << (32 - Math.min(prefix, 32)));
        return ((mask >>> 24) & 0xff) + "." + ((mask >>> 16) & 0xff) + "." + ((mask >>> 8) & 0xff) + "." + (mask & 0xff);
    }

    public static String fromPrefixLength(int prefix) {
        return prefixToNetmask(prefix);
    }

    /** The tablet's address in the connector's network: host 144 of that /24, e.g. "192.168.100.144". */
    public static String deriveIp(String address, String prefix) {
        String[] parts = address == null ? new String[0] : address.split("\\.");
        if (parts.length != 4) {
            return address;
        }
        return parts[0] + "." + parts[1] + "." + parts[2] + ".144";
    }

    /** The address bytes of host, or null when it cannot be resolved. */
    public static byte[] getAddressBytes(String host, boolean numericOnly) {
        try {
            if (numericOnly && !host.matches("[0-9.]+")) {
                return null;
            }
            return InetAddress.getByName(host).getAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean setWifiEnabled(Context context, WifiManager wifiManager, boolean enable) {
        return wifiManager.setWifiEnabled(enable);
    }

    /**
     * Gives the saved network ssid the static address ip (/24, gateway host 1 of that network)
     * with the two DNS servers, through the platform's hidden IP configuration API.
     */
    public static boolean applyStaticConfig(Context context, String iface, String ip, String ssid, String dns1, String dns2) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
                if (config.SSID == null || !config.SSID.replace("\"", "").equals(ssid)) {
                    continue;
                }
                Class<?> linkAddressClass = Class.forName("android.net.LinkAddress");
                Class<?> staticClass = Class.forName("android.net.StaticIpConfiguration");
                Object staticConfig = staticClass.newInstance();
                staticClass.getField("ipAddress").set(staticConfig,
                        linkAddressClass.getConstructor(InetAddress.class, int.class).newInstance(InetAddress.getByName(ip), 24));
                staticClass.getField("gateway").set(staticConfig, InetAddress.getByName(ip.substring(0, ip.lastIndexOf('.')) + ".1"));
                @SuppressWarnings("unchecked")
                List<InetAddress> dnsServers = (List<InetAddress>) staticClass.getField("dnsServers").get(staticConfig);
                for (String dns : new String[]{dns1, dns2}) {
                    if (dns != null && !dns.isEmpty()) {
                        dnsServers.add(InetAddress.getByName(dns));
                    }
                }
                Method setStatic = WifiConfiguration.class.getMethod("setStaticIpConfiguration", staticClass);
                setStatic.invoke(config, staticConfig);
                Class<?> assignment = Class.forName("android.net.IpConfiguration$IpAssignment");
                WifiConfiguration.class.getMethod("setIpAssignment", assignment)
                        .invoke(config, Enum.valueOf(assignment.asSubclass(Enum.class), "STATIC"));
                return wifiManager.updateNetwork(config) != -1;
            }
        } catch (Exception e) {
            Log.e("NetmaskUtil", "applyStaticConfig " + iface + ": " + e);
        }
        return false;
    }
}
