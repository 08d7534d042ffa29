package device;

/** Preference keys of the special-function (reset) page; the activity's config key follows. */
public final class PrefKeys {
    public static final String RESET_CONFIG_PREFIX = "reset_configration_";

    private PrefKeys() {
    }
}
