/*
 * Processes the token endpoint's reply for FcaAuthManager. On success it stores the access and
 * refresh tokens on the manager and schedules handler4 messages. One refreshes the token before
 * expires_in runs out; the other, when useRefreshExpiry is set, logs in again before
 * refresh_token_expires_in runs out. The callback gets 0 with null only when a non-empty
 * access_token was stored; every other case ends in -1 with the raw result. Each successful
 * refresh schedules the next one, so requestToken and this class form a repeating cycle driven by
 * handler4.
 */
package fca.auth;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.util2.CoreUtils;
import toast.ToastUtils;

public final class TokenResponseCallback implements ResultCallback {
    public final FcaAuthManager manager;
    /**
     * Set from requestToken's isRefresh; it decides whether a reply that arrives but fails shows
     * the invalid-token toast.
     */
    public final boolean reportInvalidToken;
    public final ResultCallback callback;

    public TokenResponseCallback(FcaAuthManager manager, boolean reportInvalidToken, ResultCallback callback) {
        this.manager = manager;
        this.reportInvalidToken = reportInvalidToken;
        this.callback = callback;
    }

    @Override
    public void onResult(int taskId, Object result) {
        // A nonzero taskId skips parsing and the toast and goes straight to -1.
        if (taskId == 0) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                boolean success = jsonObject.optBoolean("success", false);
                if (success) {
                    // getJSONObject throws if result or result.data is missing; the catch treats
                    // that as a failure.
                    JSONObject resultJson = jsonObject.getJSONObject("result");
                    int errorCode = jsonObject.optInt("errorCode");
                    JSONObject resultObject = resultJson.getJSONObject("data");
                    manager.accessToken = resultObject.optString("access_token", "");
                    String token_type = resultObject.optString("token_type", "");
                    // When the key is absent, the previous refresh token is kept.
                    if (resultObject.has("refresh_token")) {
                        // 刷新token
                        manager.refreshToken = resultObject.optString("refresh_token", "");
                    }
                    String id_token = resultObject.optString("id_token", "");
                    if (resultObject.has("expires_in")) {
                        // 到期前定时刷新token
                        int expires = resultObject.optInt("expires_in", -1);
                        CoreUtils.logErrorTag("jdoe", "----TOKEN有效期--expires_in:" + expires);
                        // Long lifetimes are cut by 60 s to refresh early: 3600 refreshes after
                        // 3540 s, while 90 is used as is. Zero or negative values schedule
                        // nothing.
                        if (expires > 100) {
                            expires = expires - 60;
                        }
                        if (expires > 0) {
                            manager.handler4.sendEmptyMessageDelayed(0x1223, expires * 1000);
                        }
                    }
                    if (resultObject.has("refresh_token_expires_in")) {
                        // The default of 28798 applies only when the key is present but not a
                        // number. With a lifetime of 28800, re-login is scheduled after 28702 s;
                        // values of 120 or less are not shortened.
                        int refresh_token_expires_in = resultObject.optInt("refresh_token_expires_in", 8 * 3600 - 2);
                        CoreUtils.logErrorTag("jdoe", "----登录有效期--refresh_token_expires_in:" + refresh_token_expires_in);
                        if (refresh_token_expires_in > 120) {
                            refresh_token_expires_in = refresh_token_expires_in - 98;
                        }
                        if (refresh_token_expires_in > 0) {
                            // 登录有效期到期后重新登录
                            if (manager.useRefreshExpiry) {
                                // Without useRefreshExpiry no re-login is scheduled, and the token
                                // keeps being refreshed.
                                manager.handler4.sendEmptyMessageDelayed(0x1224, refresh_token_expires_in * 1000);
                            }
                        }
                    }
                    String request_time = resultObject.optString("request_time", "");
                    // 即时通知到调用者
                    if (!TextUtils.isEmpty(manager.accessToken)) {
                        if (callback != null) {
                            callback.onResult(0, null);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when a reply arrived but failed, and shown only for refresh requests.
            if (reportInvalidToken) {
                ToastUtils.show(manager.context, manager.context.getString(R.string.invalid_token));
            }

        }
        // The cast assumes a String result; a null result passes through as null.
        if (callback != null) {
            callback.onResult(-1, (String) result);
        }
    }
}
