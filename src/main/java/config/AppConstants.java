package config;

/**
 * Keys the vendor platform gave this build.
 */
public final class AppConstants {

    /** The platform app key; a setting, empty when none is configured. */
    public static String appKey = "";

    private AppConstants() {
    }
}
