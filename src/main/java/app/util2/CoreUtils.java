package app.util2;

import android.util.Log;

/**
 * Stand-in for the app's logcat helper: tagged log lines whose parts are joined, plus the debug switch.
 */
public class CoreUtils {

    public static final String TAG = "X431";

    /** Debug output switch (both names are read by callers). */
    public static boolean debugEnabled = Log.isLoggable(TAG, Log.DEBUG);
    public static boolean debug = debugEnabled;

    /** Placeholder stored where a null value can't be. */
    public static final Object nullKey = new Object();

    private static String join(Object... parts) {
        if (parts == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    private static void write(int priority, String tag, Object... parts) {
        Log.println(priority, tag == null ? TAG : tag, join(parts));
    }

    public static void logDebug(String tag, Object... parts) { write(Log.DEBUG, tag, parts); }
    public static void logDebug(String message) { write(Log.DEBUG, TAG, message); }
    public static void logDebugTag(String tag, Object... parts) { write(Log.DEBUG, tag, parts); }
    public static void logDebugDefault(Object... parts) { write(Log.DEBUG, TAG, parts); }
    public static void debug(String message) { write(Log.DEBUG, TAG, message); }
    public static void debug(String tag, Object message) { write(Log.DEBUG, tag, message); }
    public static void debugWithTag(String tag, String message) { write(Log.DEBUG, tag, message); }
    public static void myLogD(String tag, String message) { write(Log.DEBUG, tag, message); }
    public static void trace(String message) { write(Log.DEBUG, TAG, message); }
    public static void traceValue(String label, String value) { write(Log.DEBUG, TAG, label, value); }
    public static void print(String message) { write(Log.DEBUG, TAG, message); }

    public static void logInfo(String tag, Object... parts) { write(Log.INFO, tag, parts); }
    public static void logInfo(String message) { write(Log.INFO, TAG, message); }
    public static void logInfoTag(String tag, Object... parts) { write(Log.INFO, tag, parts); }
    public static void info(String tag, Object message) { write(Log.INFO, tag, message); }
    public static void log(String tag, String message) { write(Log.INFO, tag, message); }
    public static void log(String message) { write(Log.INFO, TAG, message); }
    public static void logMessage(Object message) { write(Log.INFO, TAG, message); }
    public static void logInfoMessage(Object message) { write(Log.INFO, TAG, message); }

    public static void logInfoIfLoggable(String message) {
        if (Log.isLoggable(TAG, Log.INFO)) write(Log.INFO, TAG, message);
    }

    public static void logVerbose(String tag, String message) { write(Log.VERBOSE, tag, message); }

    public static void logWarn(String tag, Object... parts) { write(Log.WARN, tag, parts); }
    public static void logWarnTag(String tag, Object... parts) { write(Log.WARN, tag, parts); }
    public static void logWarnDefault(String message) { write(Log.WARN, TAG, message); }
    public static void warn(String tag, String message) { write(Log.WARN, tag, message); }

    public static void logErrorTag(String tag, Object... parts) { write(Log.ERROR, tag, parts); }
    public static void logError(String message) { write(Log.ERROR, TAG, message); }
    public static void logError(String tag, String message) { write(Log.ERROR, tag, message); }
    public static void logErrorDefault(String message) { write(Log.ERROR, TAG, message); }
    public static void myLogE(String tag, String message) { write(Log.ERROR, tag, message); }

    public static void logThrowable(Throwable throwable) { Log.e(TAG, String.valueOf(throwable), throwable); }
    public static void logException(Throwable throwable) { Log.e(TAG, String.valueOf(throwable), throwable); }
    public static void printException(String tag, Throwable throwable) { Log.e(tag, String.valueOf(throwable), throwable); }
}
