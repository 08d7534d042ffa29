package common;

import java.util.Collection;

/**
 * Null and emptiness checks shared by the screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
