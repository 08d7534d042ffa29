package json;

import android.util.Log;

import com.google.gson.JsonParseException;

/**
 * Stand-in for the app's JSON mapper over the shared Gson: text that isn't the expected JSON
 * reads as null instead of throwing.
 */
public final class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    private JsonParser() {
    }

    public static JsonParser getInstance() { return INSTANCE; }
    public static JsonParser getParser() { return INSTANCE; }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return GsonHolder.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            Log.w("JsonParser", "not " + type.getSimpleName() + " JSON: " + json, e);
            return null;
        }
    }

    /** Like fromJson, but text that is not JSON of the type is a RequestException. */
    public <T> T parse(String json, Class<T> type) throws app.http.RequestException {
        try {
            return GsonHolder.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new app.http.RequestException(e);
        }
    }

    public String toJson(Object value) { return GsonHolder.getGson().toJson(value); }
}
