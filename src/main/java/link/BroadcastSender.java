package link;

import android.content.Context;
import android.text.TextUtils;

import app.connect.UsbConnectionManager;
import diagnose.DiagnoseManager;

/** How the connector is linked to the tablet right now: DiagnoseManager's Bluetooth/wifi link, or the USB link. */
public final class BroadcastSender {
    private static final int LINK_WIFI = 1;
    private static final int LINK_BLUETOOTH = 2;

    private BroadcastSender() {
    }

    public static boolean isBluetoothConnected(Context context) {
        return DiagnoseManager.getInstance().getLinkMode(false, null, null) == LINK_BLUETOOTH;
    }

    public static boolean isWifiLinkDevice(Context context) {
        return DiagnoseManager.getInstance().getLinkMode(false, null, null) == LINK_WIFI;
    }

    public static boolean isUsbConnected(Context context) {
        return UsbConnectionManager.getInstance().connected;
    }

    public static boolean isWiredLinkDevice(Context context) {
        return isUsbConnected(context);
    }

    /** True when serialNo is the serial of the connector linked now. */
    public static boolean isMatchedSerial(Context context, String serialNo) {
        return !TextUtils.isEmpty(serialNo) && serialNo.equals(DiagnoseManager.getInstance().serialNo);
    }
}
