// Stand-in for the tablet maker's system-identifier SDK (device SN, Wi-Fi MAC, ICCID, IMEI), which only its own tablets carry.
package device;

import android.content.Context;
import android.os.Handler;

public final class SimInfo {

    public String wifiMac;
    public String iccid;
    public String imei;
    public String deviceSn;

    /** The identifier service is part of the maker's system image; this stand-in has none. */
    public static boolean isSupported() {
        return false;
    }

    public static boolean hasSystemIdentifier() {
        return isSupported();
    }

    /** Reads the identifiers through the service, answering on handler; null without the service. */
    public static SimInfo create(Context context, Handler handler) {
        return null;
    }
}
