/*
 * Reads and writes values in named private SharedPreferences files of the application context,
 * with one getter per stored type and a single put that dispatches on the value's runtime type.
 * Every call reopens the named file through preferences. put routes the value through
 * putPreference before applying the edit. toJsonArray separately turns a string set, such as one
 * read by getSet, into JSON array text.
 */
package app.dos.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StringBuilderHelper;

import java.util.Iterator;
import java.util.Set;

import util.StringUtil2;

public final class SharedPreferencesUtil {

    /**
     * All accessors go through here, so the name argument alone selects which preferences file is
     * read or written.
     */
    private static SharedPreferences preferences(String name) {
        return ApplicationInitUtil.getGlobalApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defaultValue) {
        return preferences(name).getString(key, defaultValue);
    }

    /**
     * Absent keys read as false here and as 0f, 0 and 0L in the numeric getters below; getSet
     * returns null instead.
     */
    public static boolean getBoolean(String name, String key) {
        return preferences(name).getBoolean(key, false);
    }

    public static float getFloat(String name, String key) {
        return preferences(name).getFloat(key, 0f);
    }

    public static int getInt(String name, String key) {
        return preferences(name).getInt(key, 0);
    }

    public static long getLong(String name, String key) {
        return preferences(name).getLong(key, 0L);
    }

    public static Set<String> getSet(String name, String key) {
        return preferences(name).getStringSet(key, null);
    }

    /** Saves value under key in the preferences file name (a null value removes the key). */
    public static void put(String name, String key, Object value) {
        SharedPreferences.Editor editor = preferences(name).edit();
        putPreference(editor, key, value);
        // apply updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure to the caller.
        editor.apply();
    }

    /** Joins the non-empty entries of the set into a JSON array, or returns null when there are none. */
    public static final String toJsonArray(Set<String> set) {
        // A null set yields -1 and ends in return null. An empty set, or one holding only null or
        // empty entries, leaves the builder empty and also returns null.
        int n = set == null ? -1 : set.size();
        if (n >= 0) {
            StringBuilder json = new StringBuilder(1000);
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if ((next != null) && (!"".equals(next))) {
                    json.append(",");
                    json.append(StringUtil2.toJsonString(next));
                }
            }
            // Every appended entry starts with a comma, so removing the first character leaves
            // X,Y, which is then bracketed as [X,Y].
            if (json.length() >= 1) {
                json.delete(0, 1);
                json = StringBuilderHelper.newBuilder("[").append(json.toString()).append("]");
                return json.toString();
            }
        }
        return null;
    }

    /**
     * The stored type follows the boxed type, so 5 is saved as an int and 5L as a long, and each
     * must be read back with the matching getter. Double, Short and other types throw
     * IllegalArgumentException, and a Set is stored through an unchecked cast to Set<String>.
     */
    public static final void putPreference(SharedPreferences.Editor editor, String key, Object newValue) {
        if (newValue == null) {
            editor.remove(key);
        } else if (newValue instanceof Boolean) {
            editor.putBoolean(key, (Boolean)newValue);
        } else if (newValue instanceof Float) {
            editor.putFloat(key, (Float)newValue);
        } else if (newValue instanceof Integer) {
            editor.putInt(key, (Integer)newValue);
        } else if (newValue instanceof Long) {
            editor.putLong(key, (Long)newValue);
        } else if (newValue instanceof String) {
            editor.putString(key, (String)newValue);
        } else if (newValue instanceof Set) {
            editor.putStringSet(key, (Set<String>)newValue);
        } else {
            throw new IllegalArgumentException(StringBuilderHelper.newBuilder("SharedPreferencesUtil.updateSharedPreferences: Unsupported value newValue.getClass().getName()=")
                    .append(newValue.getClass().getName()).append(" key=").append(key).toString());
        }
    }
}
