/*
 * Turns an OkHttp response for FcaAuthClient into a single (code, payload) result and posts it to
 * the client's handler, so ResultCallback runs there rather than on the OkHttp thread. A
 * successful status passes the raw body with code 0. Any other status is reduced to an error code
 * and a description, and both are also stored on the shared client. Transport failures and
 * exceptions while reading the body report -1 with the exception text.
 */
package fca.auth;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import dialog.AlertDialogHelper;
import app.util2.CoreUtils;

public final class AuthHttpCallback implements okhttp3.Callback {
    public final ResultCallback callback;
    public final FcaAuthClient.ServerConfig owner;

    public AuthHttpCallback(FcaAuthClient.ServerConfig serverConfig, ResultCallback resultCallback) {
        this.owner = serverConfig;
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CoreUtils.logInfo("zhangsan", android.os.StringBuilderHelper.newBuilder("AutoAuthADexecuteByOkHttp  onResponse---").append(response.code()).toString());
        // The HTTP status is stored first so that it remains the error code when the body has no
        // "errorCode".
        owner.client.errorCode = response.code();
        try {
            // string() consumes the body, so it is read once here and reused by every branch
            // below.
            String body = response.body().string();
            CoreUtils.logInfo("zhangsan", "AutoAuthADexecuteByOkHttp body length---" + body.length());
            if (response.isSuccessful()) {
                owner.client.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        AuthHttpCallback.this.callback.onResult(0, body);
                    }
                });
                return;
            }
            // The description follows a precedence: "message" wins over "errorDesc", which wins
            // over the raw body. For example, a 401 with {"errorCode":7,"message":"m"} reports 7
            // and "m". A body that is not JSON keeps the HTTP status and reports the body text.
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("errorCode")) {
                    owner.client.errorCode = json.getInt("errorCode");
                }
                if (json.has("errorDesc")) {
                    owner.client.errorDesc = json.getString("errorDesc");
                } else {
                    owner.client.errorDesc = body;
                }
                if (json.has("message")) {
                    owner.client.errorDesc = json.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.client.errorDesc = body;
            }
            // These are copied into finals so the posted Runnable reports the values parsed now,
            // even if a later response rewrites the shared client fields before it runs.
            final int errorCode = owner.client.errorCode;
            final String errorDesc = owner.client.errorDesc;
            owner.client.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AuthHttpCallback.this.callback.onResult(errorCode, errorDesc);
                }
            });
        } catch (Exception e) {
            // This is reached mainly when the body cannot be read, and it is reported as -1, the
            // same code a network failure gets.
            owner.client.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AuthHttpCallback.this.callback.onResult(-1, e.toString());
                }
            });
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        CoreUtils.logErrorTag("zhangsan", AlertDialogHelper.appendMessage(exception,
                android.os.StringBuilderHelper.newBuilder("FCA AutoAuthADexecuteByOkHttp onFailure---")));
        owner.client.handler.post(new Runnable() {
            @Override
            public final void run() {
                AuthHttpCallback.this.callback.onResult(-1, exception.toString());
            }
        });
    }
}
