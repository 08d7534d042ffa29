package device;

import android.content.Context;

import prefs.PreferenceStore;

/** Edition switch of the car icon screen: whether this device shows the passenger-car layout. */
public final class DeviceType {
    /** The rig model this app drives. */
    public static final DeviceType WA939 = new DeviceType();

    private DeviceType() {
    }

    /** Rig model of a serial number: a blank serial names no rig, any other is a WA939. */
    public static DeviceType parseBySN(String sn) {
        return sn == null || sn.trim().isEmpty() ? null : WA939;
    }

    public static boolean isPassengerLayout(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("feature_passenger_layout", false);
    }
}
