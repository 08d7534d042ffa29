package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Stand-in for the app's settings store: one SharedPreferences file (the app's default one) for
 * strings, numbers, switches and beans kept as JSON under their class name.
 */
public class PreferenceStore {

    private static volatile PreferenceStore instance;

    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    Context app = context != null ? context.getApplicationContext() : null;
                    if (app == null) app = context != null ? context : GDApplication.appContext;
                    instance = new PreferenceStore(app);
                }
            }
        }
        return instance;
    }

    /** The store of the app's context (the device flags set where no context is at hand). */
    public static PreferenceStore getInstance() { return getInstance(GDApplication.appContext); }
    public static PreferenceStore get(Context context) { return getInstance(context); }
    public static PreferenceStore of(Context context) { return getInstance(context); }
    public static PreferenceStore from(Context context) { return getInstance(context); }
    public static PreferenceStore getStore(Context context) { return getInstance(context); }
    public static PreferenceStore forContext(Context context) { return getInstance(context); }

    public String getString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return String.valueOf(preferences.getAll().get(key));
        }
    }

    /** Missing strings read as "". */
    public String getString(String key) { return getString(key, ""); }
    public String get(String key) { return getString(key, ""); }
    public String getValue(String key) { return getString(key, ""); }
    public String getStringValue(String key) { return getString(key, ""); }
    public String getStringOrDefault(String key, String defaultValue) { return getString(key, defaultValue); }
    public String getStringWithDefault(String key, String defaultValue) { return getString(key, defaultValue); }
    public String getOrDefault(String key, String defaultValue) { return getString(key, defaultValue); }

    /** Saved service passwords are kept under the account name. */
    public String lookupPassword(String account) { return getString(account, ""); }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(String.valueOf(preferences.getAll().get(key)));
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(String.valueOf(preferences.getAll().get(key)));
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Long.parseLong(String.valueOf(preferences.getAll().get(key)));
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }
    }

    public void putString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public void put(String key, String value) { putString(key, value); }
    public void put(String key, boolean value) { putBoolean(key, value); }
    public void putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    public void putInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    public void putValue(String key, int value) { putInt(key, value); }
    public void putLong(String key, long value) { preferences.edit().putLong(key, value).apply(); }
    public void remove(String key) { preferences.edit().remove(key).apply(); }

    /** The car icon list's sort order, chosen in its sort menu. */
    public int getSortMode() { return getInt("caricon_sort_mode", 0); }
    public void setSortMode(int mode) { putInt("caricon_sort_mode", mode); }

    /** How the second area tab of the car icon list filters (0, 1 or 2). */
    public int getMode() { return getInt("diag_area_second", 0); }
    public int getIconMode() { return getMode(); }
    public int getInt() { return getMode(); }

    /** An object stored as URL-encoded ISO-8859-1 text of its Java serialized form. */
    public Object deserialize(String text) throws java.io.IOException, ClassNotFoundException {
        byte[] bytes = java.net.URLDecoder.decode(text, "UTF-8").getBytes("ISO-8859-1");
        java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /** A bean saved as JSON under its class name; an empty bean until one is saved. */
    public <T> T getObject(Class<T> type) {
        String json = getString(type.getName(), "");
        Gson gson = new Gson();
        try {
            T value = gson.fromJson(json.isEmpty() ? "{}" : json, type);
            return value != null ? value : gson.fromJson("{}", type);
        } catch (JsonSyntaxException e) {
            return gson.fromJson("{}", type);
        }
    }

    public <T> T get(Class<T> type) { return getObject(type); }
    public <T> T getBean(Class<T> type) { return getObject(type); }
    public <T> T getModel(Class<T> type) { return getObject(type); }
    public <T> T getService(Class<T> type) { return getObject(type); }
}
