/*
 * Collects the logged-in user's id, tokens and web theme setting into one request parameter string
 * and returns its bytes, for use as a web page's POST body.
 */
package app.diagnose.activity;

import android.content.Context;
import android.text.TextUtils;

import prefs.PreferenceStore;

import app.device2.LoginHelper;

import app.http.RequestParams;

import org.apache.http.util.EncodingUtils;

public final class RequestParamBuilder {
    public static byte[] buildBase64Params(Context context) {
        RequestParams params = new RequestParams(null);
        params.put("user_id", PreferenceStore.getInstance(context).getString("user_id"));
        params.put("token", LoginHelper.getToken());
        String accessToken = LoginHelper.getAccessToken2();
        // access_token is put only when non-empty, while user_id and token are put whatever their
        // value.
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        // The stored theme int, 0 when unset, becomes text: a stored 2 is sent as "2".
        params.put("theme", PreferenceStore.getInstance(context).getInt("web_theme_color", 0) + "");

        return EncodingUtils.getBytes(params.toParamString(), "BASE64");
    }
}
