package device;

import android.content.Context;

import prefs.PreferenceStore;

/** Edition switch of the car icon screen: whether this device shows the passenger-car layout. */
public final class DeviceType {
    private DeviceType() {
    }

    public static boolean isPassengerLayout(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("feature_passenger_layout", false);
    }
}
