// Stand-in for the CATL BMS SDK's call result: the SDK is not shipped, so every call answers that it is unavailable.
package sdk;

import org.json.JSONException;
import org.json.JSONObject;

import request.LogWriter;

public final class ResultWriter extends LogWriter {
    @Override
    public String toString() {
        try {
            return new JSONObject().put("code", -1).put("msg", "CATL BMS SDK not available").toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
