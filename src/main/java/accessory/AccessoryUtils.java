package accessory;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * Whether this edition may ask the parts (accessory) search about a fault code; the fault-code rows
 * show their search button then while the page's codes may be looked up.
 */
public final class AccessoryUtils {

    private AccessoryUtils() {}

    public static boolean canRequestSearch() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_accessory_search", false);
    }
}
