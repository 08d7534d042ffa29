package feature;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Feature switches stored with the other edition flags ("feature_" + name). */
public final class FeatureSwitch {
    public static final String VIN_SCAN_HIDDEN = "vin_scan_hidden";
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isOn(String name) {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_" + name, false);
    }
}
