package ui.adas;

import android.util.Log;

/**
 * The ADAS module's logcat helper: tag and message, debug or info level.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) { Log.d(tag, String.valueOf(message)); }
    public static void d(String tag, String message) { Log.d(tag, String.valueOf(message)); }
    public static void i(String tag, String message) { Log.i(tag, String.valueOf(message)); }
}
