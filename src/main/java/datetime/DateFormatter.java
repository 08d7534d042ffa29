package datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the app's date helper. Patterns are SimpleDateFormat patterns, or the app's own
 * upper-case form ("YYYY-MM-DD hh:mm:ss", "YYYYMMDD_hh") where YYYY is the year, DD the day and
 * hh the 24-hour hour. Report times are kept as "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public final class DateFormatter {

    private static final String STORED = "yyyy-MM-dd HH:mm:ss";

    /** The stored report-time pattern as a ready formatter. */
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(STORED, Locale.ENGLISH);

    private DateFormatter() {
    }

    private static SimpleDateFormat formatter(String pattern) {
        if (pattern.contains("YYYY")) {
            pattern = pattern.replace("YYYY", "yyyy").replace("DD", "dd").replace("hh", "HH");
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        return formatter(pattern).format(new Date());
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" time in the given pattern; unparsable text is returned as is. */
    public static String format(String time, String pattern) {
        try {
            return formatter(pattern).format(formatter(STORED).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    /** A time in the stored report-time pattern. */
    public static String format(long millis) {
        return formatTime(millis, STORED);
    }

    public static String formatTime(long millis, String pattern) {
        return formatter(pattern).format(new Date(millis));
    }

    /** A report time in the stored pattern, local time. */
    public static String formatDefault(long millis) {
        return format(millis);
    }

    /** A report time in the stored pattern, in UTC (special versions and modes keep UTC times). */
    public static String formatSpecial(long millis) {
        SimpleDateFormat utc = formatter(STORED);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(millis));
    }

    /** A local "yyyy-MM-dd HH:mm:ss" time in the device's date and time style; unparsable text is returned as is. */
    public static String formatTime(String time) {
        try {
            Date date = formatter(STORED).parse(time);
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** Local "yyyy-MM-dd HH:mm:ss" to the same instant in UTC; unparsable text is returned as is. */
    public static String convert(String localTime) {
        try {
            Date date = formatter(STORED).parse(localTime);
            SimpleDateFormat utc = formatter(STORED);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (ParseException | NullPointerException e) {
            return localTime;
        }
    }

    /** Millis of a stored UTC report time, or 0 when it is empty or unparsable. */
    public static long parseMillis(String utcTime) {
        try {
            SimpleDateFormat utc = formatter(STORED);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.parse(utcTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** A report's local "yyyy-MM-dd HH:mm:ss" time in the device's date and time style. */
    public static String formatReportTime(String time) {
        return formatTime(time);
    }
}
