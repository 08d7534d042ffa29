package fca.auth;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import errors.AlertDialogHelper;
import app.util2.CoreUtils;

public final class AuthHttpCallback implements qe0.e_2 {
    public final ResultCallback callback;
    public final FcaAuthClient.ServerConfig owner;

    public AuthHttpCallback(FcaAuthClient.ServerConfig serverConfig, ResultCallback resultCallback) {
        this.owner = serverConfig;
        this.callback = resultCallback;
    }

    @Override
    public final void a(qe0.d_2 call, qe0.c0_2 response) {
        CoreUtils.logInfo("zhangsan", android.os.a_2.d("AutoAuthADexecuteByOkHttp  onResponse---").append(response.d).toString());
        owner.client.errorCode = response.d;
        try {
            String body = response.g.string();
            CoreUtils.logInfo("zhangsan", "AutoAuthADexecuteByOkHttp body---" + body);
            if (response.d()) {
                owner.client.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        AuthHttpCallback.this.callback.onResult(0, body);
                    }
                });
                return;
            }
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
            }
            owner.client.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AuthHttpCallback.this.callback.onResult(owner.client.errorCode, owner.client.errorDesc);
                }
            });
        } catch (Exception e) {
            owner.client.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AuthHttpCallback.this.callback.onResult(-1, e.toString());
                }
            });
        }
    }

    @Override
    public final void b(qe0.d_2 call, IOException exception) {
        CoreUtils.logErrorTag("zhangsan", AlertDialogHelper.describe(exception,
                android.os.a_2.d("FCA AutoAuthADexecuteByOkHttp onFailure---")));
        owner.client.handler.post(new Runnable() {
            @Override
            public final void run() {
                AuthHttpCallback.this.callback.onResult(-1, exception.toString());
            }
        });
    }
}
