package tools;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** The edition switch whose fault-code rows search the web for a code (their about-search button says so). */
public final class SearchFeatureCheck {

    private SearchFeatureCheck() {}

    public static boolean isEnabled() {
        return PreferenceStore.getInstance(GDApplication.appContext).getBoolean("feature_web_search", false);
    }
}
