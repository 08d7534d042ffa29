package app.http;

import java.util.Map;

/**
 * Reads a header from a name-to-value header map, matching the name ignoring case.
 */
public final class HeaderMapUtils {

    private HeaderMapUtils() {
    }

    public static String getValue(Map<String, String> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }
}
