package common;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Stand-in for the online diagnostic component's configuration helpers. */
public final class ConfigUtil {

    /** The version of the online diagnostic component, reported with its settings. */
    public static final String componentVersion = "1.0.0";

    private ConfigUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The settings in the properties (or ini/txt) file at path; empty when it can't be read. */
    public static Properties loadProperties(String path) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            Log.e("ConfigUtil", "loadProperties " + path, e);
        }
        return properties;
    }
}
