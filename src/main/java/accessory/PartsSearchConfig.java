package accessory;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** The edition switch that shows the parts search on every fault-code row. */
public final class PartsSearchConfig {

    private PartsSearchConfig() {}

    public static boolean isEnabled() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_parts_search", false);
    }
}
