package json;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * JSON helpers of the online diagnostic service: null-safe reads with defaults, parsing that
 * yields null instead of throwing, and decryption of an AES/CBC-encrypted "data" member.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** text escaped for use inside a JSON string literal (without the quotes); null gives "". */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static JSONObject parseJson(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject parseObject(String text) {
        return parseJson(text);
    }

    private static boolean has(JSONObject json, String key) {
        return json != null && key != null && json.has(key) && !json.isNull(key);
    }

    public static String getString(JSONObject json, String key) {
        return has(json, key) ? json.optString(key) : null;
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        return has(json, key) ? json.optString(key) : defaultValue;
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return getStringOrDefault(json, key, defaultValue);
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        if (!has(json, key)) return defaultValue;
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return getIntOrDefault(json, key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return getIntOrDefault(json, key, defaultValue);
    }

    public static long getLongOrDefault(JSONObject json, String key, long defaultValue) {
        if (!has(json, key)) return defaultValue;
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return getLongOrDefault(json, key, defaultValue);
    }

    /**
     * When "data" holds Base64 AES/CBC/PKCS5 cipher text, it is replaced by the JSON it decrypts
     * to. Anything else is returned unchanged; a failed decryption gives null.
     */
    public static JSONObject decryptJsonObject(JSONObject json, Key key, byte[] iv) {
        if (json == null || !(json.opt("data") instanceof String)) return json;
        String data = json.optString("data").trim();
        if (data.isEmpty() || data.startsWith("{") || data.startsWith("[")) return json;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            String plain = new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8).trim();
            json.put("data", plain.startsWith("[") ? new org.json.JSONArray(plain) : new JSONObject(plain));
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject decryptJson(JSONObject json, Key key, byte[] iv) {
        return decryptJsonObject(json, key, iv);
    }
}
