/*
 * Checks a reply whose success carries no payload and reports (0, "") to the wrapped callback when
 * the reply is accepted. A reply is accepted when the transport code is 0, "success" is true and
 * result.errorCode is 1. All other outcomes reach the callback once with the server error code and
 * message. Unlike the other reply callbacks, it writes nothing to the shared AuthSession.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmptySuccessCallback implements ResponseCallback {
    public final ResponseCallback callback;
    public final AuthSession session;

    @Override // network.ResponseCallback
    public final void onResponse(int errorCode, Object content) {
        String str = (String) content;
        int errorCode2 = -1;
        if (errorCode == 0) {
            try {
                JSONObject json = new JSONObject((String) content);
                if (json.optBoolean("success", false)) {
                    JSONObject result = json.getJSONObject("result");
                    // Read before the data check below, so a reply with errorCode 1 but no data
                    // object is reported as code 1 with its message, not as success.
                    errorCode2 = result.optInt("errorCode", -1);
                    str = result.optString("message");
                    // the data object must be present even though nothing is read from it
                    result.getJSONObject("data");
                    if (errorCode2 == 1) {
                        // An empty string is sent because the caller needs only the code.
                        this.callback.onResponse(0, "");
                        return;
                    }
                } else if (json.has("result")) {
                    JSONObject result2 = json.getJSONObject("result");
                    errorCode2 = result2.optInt("errorCode", -1);
                    str = result2.optString("message");
                }
            } catch (JSONException e) {
                // The session is used only here, to read the localized failure text.
                if (str.equalsIgnoreCase("成功") || str.equalsIgnoreCase("success")) {
                    str = this.session.context.getString(R.string.failed);
                }
                e.printStackTrace();
            }
        }
        ResponseCallback responseCallback = this.callback;
        // a server error code of 0 is reported as 2
        if (errorCode2 == 0) {
            errorCode2 = 2;
        }
        responseCallback.onResponse(errorCode2, str);
    }

    public EmptySuccessCallback(AuthSession authSession, ResponseCallback responseCallback) {
        this.session = authSession;
        this.callback = responseCallback;
    }
}
