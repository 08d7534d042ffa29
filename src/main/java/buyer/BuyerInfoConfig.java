package buyer;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Stand-in for the buyer (address and invoice) settings switch, kept in the preferences. */
public final class BuyerInfoConfig {
    private BuyerInfoConfig() {
    }

    public static boolean isEnabled() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("buyer_info_enabled", false);
    }
}
