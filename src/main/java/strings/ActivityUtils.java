package strings;

/**
 * String checks.
 */
public final class ActivityUtils {

    private ActivityUtils() {}

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
