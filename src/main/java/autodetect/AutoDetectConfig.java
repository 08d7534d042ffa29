package autodetect;

/** The soft id of the automatic vehicle detection entry in the software grid. */
public final class AutoDetectConfig {
    public static String autoDetectSoftId = "AUTOSEARCH";

    private AutoDetectConfig() {
    }
}
