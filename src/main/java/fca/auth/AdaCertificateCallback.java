package fca.auth;

import com.renvenix.x431.diag.R;

import network.ResponseCallback;
import app.util2.CoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdaCertificateCallback implements ResponseCallback {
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
                        // optString gives an empty string when sessionId is absent, so a reply
                        // without it still clears the stored session id.
                        this.session.sessionId = dataJson.optString("sessionId");
                        AuthSession authSession = this.session;
                        // Passing the current value as the default keeps the earlier expiry when
                        // "exp" is missing; "iat" on the next line works the same way.
                        authSession.expiresAt = dataJson.optString("exp", authSession.expiresAt);
                        AuthSession authSession2 = this.session;
                        authSession2.issuedAt = dataJson.optString("iat", authSession2.issuedAt);
                        // The payload is the ADAcertificate string; an empty string is sent when
                        // that key is absent, still with code 0.
                        this.callback.onResponse(0, dataJson.optString("ADAcertificate"));
                        return;
                    }
                } else if (json.has("result")) {
                    JSONObject result2 = json.getJSONObject("result");
                    errorCode2 = result2.optInt("errorCode", -1);
                    str = result2.optString("message");
                }
            } catch (JSONException e) {
                if (str.equalsIgnoreCase("成功") || str.equalsIgnoreCase("success")) {
                    str = this.session.context.getString(R.string.failed);
                }
                e.printStackTrace();
            }
        }
        // Reached only on failure paths, because the success branch returns before this point.
        CoreUtils.logInfo("tester", android.os.StringConcatHelper.concat("return message:", str));
        ResponseCallback responseCallback = this.callback;
        // a server error code of 0 is reported as 2
        if (errorCode2 == 0) {
            errorCode2 = 2;
        }
        // The callback receives -1 when no server code was read, 2 in place of a server 0, and
        // otherwise the server code unchanged.
        responseCallback.onResponse(errorCode2, str);
    }

    public AdaCertificateCallback(AuthSession authSession, ResponseCallback responseCallback) {
        this.session = authSession;
        this.callback = responseCallback;
    }
}
