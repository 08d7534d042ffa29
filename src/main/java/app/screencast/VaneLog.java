package app.screencast;

import android.util.Log;

/**
 * Static logging front end. Assigning logger reroutes every call, and defaultLogger writes to
 * Logcat.
 */
public final class VaneLog {
    public static final VaneLogImpl defaultLogger = new VaneLogImpl();
    public static Logger2 logger = defaultLogger;

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void debug(String msg) {
        logger.debug(msg);
    }

    public static void error(String tag, String msg) {
        logger.error(tag, msg);
    }

    /**
     * info and debug always use the tag "Vane", while error keeps the tag from the caller.
     */
    public static class VaneLogImpl implements Logger2 {
        @Override
        public final void info(String msg) {
            Log.i("Vane", msg);
        }

        @Override
        public final void debug(String msg) {
            Log.d("Vane", msg);
        }

        @Override
        public final void error(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public interface Logger2 {
        void info(String msg);

        void debug(String msg);

        void error(String tag, String msg);
    }
}
