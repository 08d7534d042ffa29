package constants;

/** Preference keys of the home page; the serial number follows the prefix. */
public final class HomeConstants {
    public static final String HOME_LIST_KEY = "home_list_";

    private HomeConstants() {
    }
}
