package logging;

/**
 * Stand-in for the diagnostic-online logger interface that app.logging.FileLogger and NoOpLogger
 * implement, with the static tag-and-message logcat calls of the socket and cloud code.
 */
public interface Logger2 {

    static void debug(String tag, String message) { android.util.Log.d(tag, String.valueOf(message)); }

    static void info(String tag, String message) { android.util.Log.i(tag, String.valueOf(message)); }

    static void verbose(String tag, String message) { android.util.Log.v(tag, String.valueOf(message)); }

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    void debug(String message);

    void debug(String message, Throwable throwable);

    void info(String message);

    void warn(String message);

    void warn(String message, Throwable throwable);

    void error(String message);

    void error(String message, Throwable throwable);

    void logDebug(String message);

    void logInfo(String message);

    void logWarn(String message, Throwable cause);

    void logWarnMessage(String message);

    void logError(String message, Throwable cause);

    void logErrorMessage(String message);

    default void logError(String message) { logErrorMessage(message); }

    default void logWarn(String message) { logWarnMessage(message); }

    void logThrowable(Throwable throwable);
}
