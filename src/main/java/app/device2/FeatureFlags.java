package app.device2;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Stand-in for the report feature switches, read from the stored feature settings when first used. */
public final class FeatureFlags {

    /** Fault codes in saved reports get probable-repair hints from the cloud. */
    public static boolean probableRepairEnabled =
            PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_probable_repair", false);

    private FeatureFlags() {
    }
}
