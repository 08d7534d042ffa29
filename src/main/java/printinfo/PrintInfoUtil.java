package printinfo;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * Whether this edition asks a new user for the print information of reports (shop name, address, phone)
 * right after registration; an edition flag as AppUtils keeps them ("feature_" keys).
 */
public final class PrintInfoUtil {

    private PrintInfoUtil() {
    }

    public static boolean isPrintInfoRequired() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_print_info", false);
    }
}
