/*
 * Handles the HTTP reply to the automatic FCA auth refresh. It records the status code on the
 * client, reads the body once, and passes it to the ServerConfig's login handler on a successful
 * status or to its error handler otherwise. Transport failures, and any exception while reading or
 * handling, post onError(-1, message) to client.callback5 through handler5.
 */
package fca.auth;

import dialog.AlertDialogHelper;
import app.util2.CoreUtils;

import java.io.IOException;

/**
 * 自动刷新认证的响应处理
 */
public final class AutoAuthRefreshCallback implements okhttp3.Callback {
    public final FcaAuthClient.ServerConfig listener;
    public AutoAuthRefreshCallback(FcaAuthClient.ServerConfig listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        CoreUtils.logErrorTag("fca_trace",
                AlertDialogHelper.appendMessage(e, new StringBuilder("FCA FCAAutoAuthRefreshByOkHttp onFailure---")));
        listener.client.handler5.post(new Runnable() {
            @Override
            public void run() {
                listener.client.callback5.onError(-1,e.toString());
            }
        });
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CoreUtils.logInfo("fca_trace", "FCAAutoAuthRefreshByOkHttp  onResponse---" + response.code());
        // Stored before the body is read, so errorCode keeps the HTTP status even when the catch
        // below reports -1 to the callback.
        listener.client.errorCode = response.code();
        try {
            String body = response.body().string();
            // 响应体含认证凭据，只记录长度
            CoreUtils.logInfo("fca_trace", "FCALoginByOkHttp body---" + body.length());
            if (response.isSuccessful()) {
                listener.handleLoginResponse(listener, body);
            } else {
                listener.handleErrorResponse(listener, body, response.code());
            }

        } catch (Exception e) {
            listener.client.handler5.post(new Runnable() {
                @Override
                public void run() {
                    listener.client.callback5.onError(-1,e.toString());
                }
            });
        }
    }
}
