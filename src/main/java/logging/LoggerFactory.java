package logging;

import android.util.Log;

import java.lang.reflect.Constructor;

import app.logging.NoOpLogger;

/**
 * Stand-in for the diagnostic-online logger factory: loggers are app.logging.FileLogger instances
 * made through its (String name) constructor, or NoOpLogger when that class can't be loaded.
 */
public final class LoggerFactory {

    public static final Constructor<?> loggerConstructor = findConstructor();

    private LoggerFactory() {
    }

    private static Constructor<?> findConstructor() {
        try {
            return Class.forName("app.logging.FileLogger").getConstructor(String.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w("LoggerFactory", "file logger unavailable", e);
            return null;
        }
    }

    public static Logger2 getLogger(String name) {
        if (loggerConstructor != null) {
            try {
                return (Logger2) loggerConstructor.newInstance(name);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w("LoggerFactory", "file logger failed for " + name, e);
            }
        }
        return new NoOpLogger();
    }
}
