package sysprop;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so through reflection).
 */
public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    /** The boolean property key; false when unset or unreadable. */
    public static boolean isTrue(String key) {
        try {
            Method getBoolean = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBoolean.invoke(null, key, false);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The string property key; "" when unset or unreadable. */
    public static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
