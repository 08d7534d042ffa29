/*
 * Parses an authorization-code response and, when it contains a non-empty code, continues with
 * requestToken on the manager. Otherwise the wrapped callback gets an error code and the raw
 * response.
 */
package fca.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

/**
 * 授权结果回调
 *
 */

public final class SgwCodeCallback implements ResultCallback {
    public final boolean secure;
    public final ResultCallback callback;
    public final FcaAuthManager client;

    public SgwCodeCallback(FcaAuthManager manager, ResultCallback resultCallback) {
        this.client = manager;
        // The secure flag is fixed to false and is only passed on to requestToken.
        this.secure = false;
        this.callback = resultCallback;
    }

    @Override
    public final void onResult(int i, Object obj) {
        // Stays -1 unless a successful body supplies result.errorCode, e.g. success true with
        // errorCode 5 and an empty code reports 5.
        int errorCode = -1;
        if (i == 0) {
            try {
                JSONObject jSONObject = new JSONObject((String) obj);
                if (jSONObject.optBoolean("success", false)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("result");
                    errorCode = jSONObject2.optInt("errorCode", -1);
                    String optString = jSONObject2.getJSONObject("data").optString("code", "");
                    if (!TextUtils.isEmpty(optString)) {
                        // Returning here means this method does not call the callback on this
                        // path.
                        FcaAuthManager.requestToken(this.client, optString, this.secure, this.callback);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.callback != null) {
            this.callback.onResult(errorCode, (String) obj);
        }
    }
}
