/*
 * Parses a reply with code, msg and data fields into public fields. code is required, msg is
 * optional, and data is kept as an object or an array depending on its JSON type.
 */
package net.renvotor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public final class JsonResponse {
    public JSONArray dataArray;
    public JSONObject dataObject;
    public String message;
    /**
     * Stays -1 until parse reads a code; getInt throws JSONException if code is missing.
     */
    public int code = -1;

    public final int parse(JSONObject object) throws JSONException {
        CoreUtils.warn(JsonResponse.class.getSimpleName(), "response data:" + object);
        this.code = object.getInt("code");
        if (object.has("msg")) {
            this.message = object.getString("msg");
        }
        // Empty placeholders for "data" are ignored
        if (object.has("data") && !object.get("data").equals("null") && !object.get("data").equals("")
                && !object.get("data").equals("[]")) {
            if (object.get("data") instanceof JSONObject) {
                this.dataObject = object.getJSONObject("data");
            } else if (object.get("data") instanceof JSONArray) {
                this.dataArray = object.getJSONArray("data");
            } else if (object.get("data") instanceof String || object.get("data") instanceof Integer) {
                object.getString("data");
            }
        }
        // The result is always 0; callers read the parsed fields.
        return 0;
    }
}
