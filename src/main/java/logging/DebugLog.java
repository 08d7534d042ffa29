package logging;

import android.util.Log;

/**
 * The app's debug log: a switch set from the app config and tag-and-message logcat lines.
 */
public final class DebugLog {

    /** Set from the app config's debug flag; callers check it before building costly lines. */
    public static boolean enabled;
    public static boolean debugMode;

    private DebugLog() {}

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
