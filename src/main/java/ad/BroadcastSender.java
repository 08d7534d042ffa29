package ad;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

/**
 * What a connector serial number is: its kind and the upgrade features it allows, each read from
 * the serial prefixes listed under "list_<kind>_serial_no" (comma separated).
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    /** The tablet can hold the connector's Wi-Fi beside another network (multi-STA). */
    public static boolean isSupportDualWiFi(Context context) {
        return device.DeviceChecks.isMultiStaDevice();
    }

    /** Both Wi-Fi links are in use (the concurrent controller was chosen). */
    public static boolean isDualWiFiEnabled(Context context) {
        return app.wifi.WifiConnector.getInstance(context).concurrentMode;
    }

    /** True when serialNo starts with one of the comma-separated prefixes. */
    public static boolean isMatchPrefixRule(String serialNo, String prefixes) {
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(prefixes)) {
            return false;
        }
        for (String prefix : prefixes.split(",")) {
            if (!prefix.trim().isEmpty() && serialNo.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean listed(Context context, String kind, String serialNo) {
        return isMatchPrefixRule(serialNo,
                PreferenceStore.getInstance(context).getString("list_" + kind + "_serial_no"));
    }

    public static boolean isV4Device(Context context, String serialNo) {
        return listed(context, "v4", serialNo);
    }

    public static boolean isSmartlinkC(Context context, String serialNo) {
        return listed(context, "smartlink_c", serialNo);
    }

    public static boolean isSmartbox30(Context context, String serialNo) {
        return listed(context, "smartbox30", serialNo);
    }

    public static boolean isRemoteBox(Context context, String serialNo) {
        return listed(context, "remote_box", serialNo);
    }

    public static boolean isRemoteSmartlink(Context context, String serialNo) {
        return listed(context, "remote_smartlink", serialNo);
    }

    public static boolean isImmoSupported(Context context, String serialNo) {
        return listed(context, "immo", serialNo);
    }

    public static boolean isImmoProduct(Context context) {
        return AppUtils.isImmoDevice(context);
    }

    public static boolean isImmoEliteProduct(Context context) {
        return AppUtils.isFeatureFlag(context, "", "Immo_Elite");
    }

    public static boolean isCanToolSupported(Context context, String serialNo) {
        return listed(context, "can_analyzer", serialNo);
    }

    public static boolean isBreakpointSupported(Context context, String serialNo) {
        return listed(context, "breakpoint", serialNo);
    }

    /** Serials whose app shows the top lists (Pro5 EN). */
    public static boolean hasTopListAccess(Context context, String serialNo) {
        return listed(context, "top_list", serialNo);
    }

    public static boolean isSerialNoExempt(Context context, String serialNo) {
        return listed(context, "exempt", serialNo);
    }

    public static boolean isSerialNoAuthorized(Context context, String serialNo) {
        return listed(context, "authorized", serialNo);
    }

    public static boolean isSerialNoRegistered(Context context, String serialNo) {
        return listed(context, "registered", serialNo);
    }

    public static boolean isSerialNoConfigured(Context context, String serialNo) {
        return listed(context, "configured", serialNo);
    }

    /** The connector's kind has the encrypted-car step built in (prefixes under "list_supported_model_serial_no"). */
    public static boolean isSupportedModel(String serialNo) {
        return listed(com.renvenix.x431pro.activity.GDApplication.appContext, "supported_model", serialNo);
    }

    /** Resets the connector of the stored serial; true when its link is up again. */
    public static boolean resetConnector(Context context) {
        return diagnose.DiagnoseManager.getInstance().resetConnector(false, context,
                PreferenceStore.getInstance(context).getString("serialNo")) != 0;
    }

    /** Resets the connector on this link; true when the link is up again. */
    public static boolean resetDevice(bluetooth.BluetoothConnection device) {
        return device != null && resetConnector(diagnose.DiagnoseManager.getInstance().context);
    }
}
