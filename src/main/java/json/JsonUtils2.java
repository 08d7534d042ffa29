package json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's JSON field helpers: read one top-level field of a JSON object text,
 * "" (or 0) when the text or the field is missing.
 */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    public static boolean isEmpty(String s) { return TextUtils.isEmpty(s); }
    public static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }
    public static boolean isValid(String s) { return !isBlank(s) && !"null".equalsIgnoreCase(s.trim()); }

    public static String getString(String json, String key) {
        if (isBlank(json)) return "";
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getJsonField(String json, String key) { return getString(json, key); }
    public static String getJsonValue(String json, String key) { return getString(json, key); }
    public static String getStringField(String json, String key) { return getString(json, key); }

    public static int getInt(String json, String key) {
        if (isBlank(json)) return 0;
        try {
            return new JSONObject(json).optInt(key, 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static String optString(JSONObject object, String key) { return object == null ? "" : object.optString(key, ""); }
}
