package json;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the shape of a server answer. */
public final class JsonFormat {
    private JsonFormat() {
    }

    /** Whether the answer is a JSON object with a non-null "data" field. */
    public static boolean hasData(String body) {
        try {
            JSONObject answer = new JSONObject(body);
            return answer.has("data") && !answer.isNull("data");
        } catch (JSONException e) {
            return false;
        }
    }
}
