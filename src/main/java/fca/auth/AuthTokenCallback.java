/*
 * Handles the reply to an auth-token request and, on success, saves the CBT value and its expiry
 * and issue times on the shared AuthSession. The callback then gets 0 and the server message.
 * Transport failures, replies that are not successful and JSON errors fall through to one final
 * call with the server error code (-1 if none was read, 2 in place of 0) and the best message
 * available.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthTokenCallback implements ResponseCallback {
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
                    errorCode2 = result.optInt("errorCode", -1);
                    str = result.optString("message");
                    JSONObject dataJson = result.getJSONObject("data");
                    if (errorCode2 == 1) {
                        // Unlike the certificate and challenge callbacks, these three fields are
                        // overwritten without defaults, so any key missing from data is stored as
                        // an empty string.
                        this.session.cbt = dataJson.optString("CBT");
                        this.session.expiresAt = dataJson.optString("exp");
                        this.session.issuedAt = dataJson.optString("iat");
                        this.callback.onResponse(0, str);
                        return;
                    }
                } else if (json.has("result")) {
                    JSONObject result2 = json.getJSONObject("result");
                    errorCode2 = result2.optInt("errorCode", -1);
                    str = result2.optString("message");
                }
            } catch (JSONException e) {
                // A success wording left over from a partly parsed reply is replaced by the
                // localized failure text, so the user never sees success next to an error code.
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

    public AuthTokenCallback(AuthSession authSession, ResponseCallback responseCallback) {
        this.session = authSession;
        this.callback = responseCallback;
    }
}
