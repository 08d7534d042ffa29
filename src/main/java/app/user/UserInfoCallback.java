/*
 * Handles the asynchronous reply to a user-list request. OkHttp calls onFailure or onResponse, the
 * body is parsed with Gson, and a sub-user expiry flag is written to PreferenceStore. The outcome
 * then goes to the ResultCallback2 listener on the supplied Handler's thread. Success delivers a
 * Bundle with userType and mainUserId, while failure paths post onError(-1) when a listener is
 * set. The UserService is used only for its Context in the preference writes.
 */
package app.user;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;

import prefs.PreferenceStore;
import app.model.UserInfo;
import app.model.UserListResponse;
import app.net.ResultCallback2;
import app.util2.CoreUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UserInfoCallback implements Callback {
    public final UserService api;
    public final ResultCallback2 listener;
    /**
     * Listener calls are posted here rather than made directly, so they run on this Handler's
     * thread instead of OkHttp's callback thread.
     */
    public final Handler handler;

    public UserInfoCallback(UserService api, ResultCallback2 listener, Handler handler) {
        this.api = api;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures such as no connection, timeout or cancellation are logged and
        // reported with the generic code -1. The listener is checked first, so no Runnable is
        // posted when nobody listens.
        CoreUtils.logErrorTag("userAction", "e:" + e);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(-1);
                    }
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        CoreUtils.logErrorTag("userAction", "onResponse()---" + response);
        // Only exactly 200 leads to parsing; any other status, including other 2xx codes, falls to
        // the closing error branch.
        if (response.code() == 200) {
            String body = response.body().string();
            CoreUtils.logErrorTag("userAction", "onResponse()---body" + body);

            UserListResponse userInfoResponse = (new Gson()).fromJson(body, UserListResponse.class);

            // Application codes 0 and 1 both count as success; any other code posts onError(-1).
            if (userInfoResponse.getCode() == 0 || userInfoResponse.getCode() == 1) {
                // These defaults are delivered when the user list is null or empty: userType 2 and
                // an empty mainUserId.
                int isExpired = 2;
                String mainUserID = "";
                // The flag is reset before the check, so a true left by an earlier reply is
                // cleared. It is written even when no listener is attached, because the null check
                // comes later.
                PreferenceStore.getInstance(api.context).putBoolean("expired_sub_user", false);
                if (userInfoResponse.getUserList() != null && userInfoResponse.getUserList().size() > 0) {
                    // Only the first entry of the list is examined.
                    UserInfo user = userInfoResponse.getUserList().get(0);
                    isExpired = user.getType();
                    mainUserID = user.getMainCc();

                    // 用户已到期
                    if (user.getEndTime() < userInfoResponse.getServerTime()) {
                        // Expired means the end time is strictly before the server time in the
                        // same reply. For example, endTime 100 with serverTime 150 sets the flag,
                        // but equal values do not.
                        PreferenceStore.getInstance(api.context).putBoolean("expired_sub_user", true);
                    }
                }

                if (listener == null) return;

                // These are copied into final locals because isExpired and mainUserID are
                // reassigned above, and an anonymous class can capture only effectively final
                // variables.
                final int capturedIsExpired = isExpired;
                final String capturedMainUserID = mainUserID;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            Bundle b = new Bundle();
                            b.putInt("userType", capturedIsExpired);
                            b.putString("mainUserId", capturedMainUserID);
                            listener.onSuccess(b);
                        }
                    }
                });

            } else {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(-1);
                            }
                        }
                    });
                }
            }
        } else {
            // The body is never read on this path, so the response is closed here to release the
            // connection.
            response.close();
            if (listener == null) return;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(-1);
                    }
                }
            });
        }
    }
}
