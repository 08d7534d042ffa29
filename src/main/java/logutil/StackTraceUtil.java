package logutil;

import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the log file helpers of the online diagnostic service: charset, dates, one line per entry. */
public final class StackTraceUtil {

    public static final Charset charset = StandardCharsets.UTF_8;

    private StackTraceUtil() {
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** "time level pid tag/name: message", then the cause's stack trace, ending in a line break. */
    public static String formatLine(String level, String logName, int pid, String tag, String message, Throwable cause) {
        StringBuilder line = new StringBuilder(formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"))
                .append(' ').append(level).append(' ').append(pid).append(' ')
                .append(tag == null ? "" : tag + "/").append(logName).append(": ").append(message).append('\n');
        if (cause != null) {
            line.append(Log.getStackTraceString(cause)).append('\n');
        }
        return line.toString();
    }

    /** The calling thread's stack, one frame a line. */
    public static String getCurrentStackTrace() {
        StringBuilder trace = new StringBuilder();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            trace.append("\tat ").append(element).append('\n');
        }
        return trace.toString();
    }
}
