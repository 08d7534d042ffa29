package common;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dyinterface.control.IDyManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Wi-Fi helpers of the device link: the vendor service's optional methods, the current network's
 * name and address, and whether a network is one the tablet has saved.
 */
public final class BroadcastSender {

    private BroadcastSender() {}

    /** BLE needs Android 4.3 or later. */
    public static boolean isUnsupportedDevice() {
        return android.os.Build.VERSION.SDK_INT < 18;
    }

    /** Restricted editions keep to classic Bluetooth. */
    public static boolean isRestricted() {
        return com.renvenix.x431pro.utils.AppUtils.isRestrictedEdition();
    }

    /** True when the tablet holds a bond with the Bluetooth device at address. */
    public static boolean isPaired(Context context, String address) {
        return bondState(address) == android.bluetooth.BluetoothDevice.BOND_BONDED;
    }

    /** True while a bond with the device is still being made. */
    public static boolean isBlocked(Context context, String address) {
        return bondState(address) == android.bluetooth.BluetoothDevice.BOND_BONDING;
    }

    private static int bondState(String address) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !android.bluetooth.BluetoothAdapter.checkBluetoothAddress(address)) {
            return android.bluetooth.BluetoothDevice.BOND_NONE;
        }
        try {
            return adapter.getRemoteDevice(address).getBondState();
        } catch (SecurityException e) {
            return android.bluetooth.BluetoothDevice.BOND_NONE;
        }
    }

    /** The vendor service method of that name, or null when this system's service lacks it. */
    public static Method findMethod(String name) {
        for (Method method : IDyManager.class.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The connected network's SSID without quotes, or null when not connected. */
    public static String getCurrentSsid(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        return unquote(info.getSSID());
    }

    /** The Wi-Fi address as dotted text, or "" while none is assigned. */
    public static String getIpAddress(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) {
            return "";
        }
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /** True when ssid is among the networks saved on this tablet. */
    public static boolean isKnownNetwork(Context context, String ssid) {
        if (ssid == null) {
            return false;
        }
        List<WifiConfiguration> saved;
        try {
            saved = wifi(context).getConfiguredNetworks();
        } catch (SecurityException e) {
            return false;
        }
        if (saved != null) {
            for (WifiConfiguration config : saved) {
                if (ssid.equals(unquote(config.SSID))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
