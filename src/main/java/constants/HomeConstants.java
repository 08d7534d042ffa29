package constants;

/**
 * Preference keys of the home page; the serial number follows the prefix. The special-function list the
 * server sends is kept under the key the reset page reads (PrefKeys.RESET_CONFIG_PREFIX + the serial).
 */
public final class HomeConstants {
    public static final String HOME_LIST_KEY = device.PrefKeys.RESET_CONFIG_PREFIX;

    private HomeConstants() {
    }
}
