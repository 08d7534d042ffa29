/*
 * Parses a class list reply and refills the client's shared classList, then forwards the original
 * code and result to the wrapped callback. The list it builds is what getAvailableModuleClassName
 * searches when the lookup request bodies are assembled.
 */
package diagnose.predictafix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

public final class ClassListCallback implements ResultCallback {
    public final PredictaFixClient client;
    public final ResultCallback callback;

    public ClassListCallback(PredictaFixClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Object result) {
        // Only code 0 is parsed; any other code skips straight to the forwarding call at the end.
        if (code == 0) {
            try {
                String body = (String) result;
                JSONObject object = new JSONObject(body);
                JSONObject json = object.getJSONObject("result");
                int errorCode = json.optInt("errorCode");
                if (errorCode == 1) {
                    JSONObject dataObj = json.getJSONObject("data");
                    JSONArray array = dataObj.getJSONArray("list");
                    // An empty or missing list leaves the previous entries in place; only a
                    // non-empty list clears and replaces them.
                    if (array != null && array.length() > 0) {
                        client.classList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject classObj = array.getJSONObject(i);
                            String groupId = classObj.optString("software_id");
                            String moduleId = classObj.optString("system_id");
                            classObj.optInt("class_id");
                            String className = classObj.optString("class_name");
                            // ModuleClass is an inner class of the client, so each entry is
                            // created through the client instance.
                            client.classList.add(client.new ModuleClass(groupId, moduleId, className));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body is only logged; the wrapped callback is still called below.
                e.printStackTrace();
            }
        }
        // Runs for every code, whether parsing succeeded or not, and passes the raw body rather
        // than the parsed list.
        this.callback.onResult(code, result);
    }
}
