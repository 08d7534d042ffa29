/*
 * Turns the server's JSON reply to an access-token request into one result for the wrapped
 * callback, saving the token on the shared AuthSession when it succeeds. A reply counts as success
 * only when the transport code is 0, "success" is true and result.errorCode is 1; the callback
 * then gets 0 and the server message. Otherwise the callback gets the server error code and the
 * best message found. For example,
 * {"success":true,"result":{"errorCode":1,"message":"ok","data":{"access_token":"T"}}} sets
 * accessToken to "T" and reports (0, "ok").
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenCallback implements ResponseCallback {
    public final ResponseCallback callback;
    public final AuthSession session;

    @Override // network.ResponseCallback
    public final void onResponse(int errorCode, Object content) {
        // The message starts as the raw body, so a failed transport passes its own content through
        // as the message.
        String str = (String) content;
        // Stays -1 when the transport failed or the reply has no result object; for example,
        // transport code 5 with body "timeout" reaches the callback as (-1, "timeout").
        int errorCode2 = -1;
        if (errorCode == 0) {
            try {
                JSONObject json = new JSONObject((String) content);
                if (json.optBoolean("success", false)) {
                    JSONObject result = json.getJSONObject("result");
                    errorCode2 = result.optInt("errorCode", -1);
                    str = result.optString("message");
                    // Parsing data throws if it is missing, and the catch then sends errorCode2 on
                    // as it was already read, so a reply with errorCode 1 but no data is reported
                    // as code 1, not 0.
                    JSONObject dataJson = result.getJSONObject("data");
                    if (errorCode2 == 1) {
                        this.session.accessToken = dataJson.optString("access_token");
                        // id_token and expires_in are read but not kept
                        dataJson.optString("id_token");
                        dataJson.optInt("expires_in", 3600);
                        this.callback.onResponse(0, str);
                        return;
                    }
                } else if (json.has("result")) {
                    JSONObject result2 = json.getJSONObject("result");
                    errorCode2 = result2.optInt("errorCode", -1);
                    str = result2.optString("message");
                }
            } catch (JSONException e) {
                // The message may already have been replaced by the server message before the
                // parse failed; a success wording there would mislead, so it becomes the localized
                // failure text.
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

    public AccessTokenCallback(AuthSession authSession, ResponseCallback responseCallback) {
        this.session = authSession;
        this.callback = responseCallback;
    }
}
