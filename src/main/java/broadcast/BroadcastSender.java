package broadcast;

import android.content.Context;
import android.text.TextUtils;

import app.diag.DiagnoseFlowManager;
import prefs.PreferenceStore;

/**
 * What the connector serial number allows on the home page: a running remote session for it, and
 * the CAN analyzer (serial prefixes listed under "list_can_analyzer_serial_no").
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    /** The connector can be reached over Wi-Fi on this device, so auto-connect may run. */
    public static boolean canConnect(Context context) {
        return app.wifi.WifiConnector.getInstance(context).isWifiSupported();
    }

    public static boolean isRemoteActive(Context context, String serialNo) {
        return DiagnoseFlowManager.getInstance().isRemoteMode()
                && serialNo.equals(PreferenceStore.getInstance(context).getString("serialNo"));
    }

    public static boolean isSerialSupported(Context context, String serialNo) {
        String list = PreferenceStore.getInstance(context).getString("list_can_analyzer_serial_no");
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(list)) {
            return false;
        }
        for (String prefix : list.split(",")) {
            if (!prefix.trim().isEmpty() && serialNo.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }
}
