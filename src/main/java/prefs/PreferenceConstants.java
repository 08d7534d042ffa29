package prefs;

/** Keys shared by the preference readers. */
public final class PreferenceConstants {
    /** The key a preference read falls back to when none is given. */
    public static final String defaultKey = "default";
    /** The form field an uploaded report's text goes under. */
    public static final String KEY_CONTENT = "content";
}
