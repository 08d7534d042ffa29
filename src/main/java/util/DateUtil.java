package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text for the online diagnostic service's logs and request ids.
 */
public final class DateUtil {
    public static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();

    private DateUtil() {
    }

    public static String formatDate(Date date, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS" in the default zone. */
    public static String formatMillis(long millis) {
        return formatDate(new Date(millis), "yyyy-MM-dd HH:mm:ss.SSS", DEFAULT_ZONE);
    }
}
