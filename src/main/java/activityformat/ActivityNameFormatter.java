package activityformat;

import java.util.HashMap;

/**
 * Builds the maps of the package catalogue.
 */
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {
    }

    /** A new map holding the one entry key, value. */
    public static HashMap<String, String> hashMapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
