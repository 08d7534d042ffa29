package util;

import android.content.Context;
import android.content.Intent;

import prefs.PreferenceStore;

/** Connector traits read from its serial number, and the app's broadcasts. */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    /**
     * The connector sets up its Wi-Fi as an access point rather than joining a network: its serial
     * starts with one of the prefixes listed under "list_ap_mode_serial_no" (comma separated).
     */
    public static boolean isApMode(Context context, String serialNo) {
        return ad.BroadcastSender.isMatchPrefixRule(serialNo,
                PreferenceStore.getInstance(context).getString("list_ap_mode_serial_no"));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
