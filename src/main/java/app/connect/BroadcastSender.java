package app.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import prefs.PreferenceStore;

/**
 * Addresses for DoIP (diagnostics over IP) connectors: whether the connector is a DoIP one, whether
 * a wired link is up, and the local IPv4 address of the interface in use.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    /** DoIP connectors are listed by serial prefix under "list_doip_serial_no". */
    public static boolean isDoipDevice(Context context, String serialNo) {
        return ad.BroadcastSender.isMatchPrefixRule(serialNo,
                PreferenceStore.getInstance(context).getString("list_doip_serial_no"));
    }

    private static Network ethernetNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            for (Network network : manager.getAllNetworks()) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return network;
                }
            }
        }
        return null;
    }

    public static boolean isDoipConnected(Context context) {
        return ethernetNetwork(context) != null;
    }

    /** Local IPv4 address on the wired (Ethernet) network; "" when there is none. */
    public static String getDoipIp(Context context) {
        Network network = ethernetNetwork(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
        if (properties != null) {
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    return address.getAddress().getHostAddress();
                }
            }
        }
        return "";
    }

    public static boolean isInterfaceAvailable(String name) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(name);
            return networkInterface != null && networkInterface.isUp();
        } catch (Exception e) {
            return false;
        }
    }

    private static String interfaceAddress(String name) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(name);
            if (networkInterface != null) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Address on the Wi-Fi link to the connector (SSL socket connections). */
    public static String getServerIpAddress() {
        return interfaceAddress("wlan0");
    }

    /** Address on the mixed DoIP interface "bsketh1". */
    public static String getMixInterfaceAddress() {
        return interfaceAddress("bsketh1");
    }

    public static String getEthernetAddress() {
        return interfaceAddress("eth0");
    }
}
