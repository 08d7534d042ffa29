/*
 * Parses a certificate-download JSON response, stores its session ID on the shared manager and
 * reports 0 or -1 to the wrapped callback. Non-zero codes, parse failures and missing objects all
 * fall through to -1 with the raw response.
 */
package fca.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

/**
 * 证书下载回调
 *
 */

public final class CertificateCallback2 implements ResultCallback {
    public final ResultCallback callback;
    public final FcaAuthManager manager;

    public CertificateCallback2(FcaAuthManager manager, ResultCallback resultCallback) {
        this.manager = manager;
        this.callback = resultCallback;
    }


    @Override
    public final void onResult(int i, Object obj) {
        if (i == 0) {
            try {
                JSONObject jSONObject = new JSONObject((String) obj);
                jSONObject.optBoolean("success", false);
                JSONObject jSONObject2 = jSONObject.getJSONObject("result");
                jSONObject2.optInt("jsonResult", -1);
                JSONObject jSONObject3 = jSONObject2.getJSONObject("data");
                String optString = jSONObject3.optString("certificate", "");
                // The session ID is written to the manager before the outcome is decided, so it is
                // kept even when the certificate is empty; a missing key stores an empty string.
                this.manager.authCode = jSONObject3.optString("sessionID", "");
                boolean optBoolean = jSONObject3.optBoolean("success", false);
                if (this.callback != null) {
                    ResultCallback resultCallback = this.callback;
                    // Success needs data.success true and a non-empty certificate, e.g. success
                    // true with certificate "" gives -1.
                    int i2 = (!optBoolean || TextUtils.isEmpty(optString)) ? -1 : 0;
                    resultCallback.onResult(i2, (String) obj);
                    return;
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached when the code is non-zero or parsing threw, for example when "result" or "data"
        // is absent; the raw response is passed on with -1.
        if (this.callback != null) {
            this.callback.onResult(-1, (String) obj);
        }
    }
}
