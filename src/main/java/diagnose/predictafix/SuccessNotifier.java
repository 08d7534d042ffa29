/*
 * Runnable that handleResponse posts on success; it passes the responseCode and the "data" field
 * of the data object as a string, or "" if that field is absent.
 */
package diagnose.predictafix;

import org.json.JSONObject;

import callback.ResultCallback;

public final class SuccessNotifier implements Runnable {
    public final ResultCallback callback;
    public final int code;
    public final JSONObject body;

    public SuccessNotifier(ResultCallback callback, int code, JSONObject body) {
        this.callback = callback;
        this.code = code;
        this.body = body;
    }

    @Override
    public void run() {
        callback.onResult(code, body.optString("data", ""));
    }
}
