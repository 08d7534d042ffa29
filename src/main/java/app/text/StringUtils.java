package app.text;

/**
 * Text helpers of the diagnose pages.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The charset the vehicle software reads typed text in for the device's country: the local
     * double-byte sets in China, Taiwan/Hong Kong, Japan and Korea, UTF-8 elsewhere.
     */
    public static String getCharsetName(String country) {
        if ("CN".equalsIgnoreCase(country)) {
            return "GBK";
        }
        if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
            return "Big5";
        }
        if ("JP".equalsIgnoreCase(country)) {
            return "Shift_JIS";
        }
        if ("KR".equalsIgnoreCase(country)) {
            return "EUC-KR";
        }
        return "UTF-8";
    }
}
