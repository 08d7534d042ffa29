package order;

import android.content.Context;

import prefs.PreferenceStore;

/** Stand-in for the order information switch, kept in the preferences. */
public final class OrderInfoUtils {
    private OrderInfoUtils() {
    }

    public static boolean isEnabled(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("order_info_enabled", false);
    }
}
