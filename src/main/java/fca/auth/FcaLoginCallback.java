/*
 * Handles the HTTP reply to an FCA login request. A successful status sends the body to
 * handleLoginResponse, and any other status sends it to handleErrorResponse with the code.
 * Transport failures post onError(-1, message) through handler5. Unlike the refresh callback it
 * records no HTTP status, and an exception while reading or handling sets errorCode and errorDesc
 * on the client before posting them.
 */
package fca.auth;

import dialog.AlertDialogHelper;
import app.util2.CoreUtils;

import java.io.IOException;

/**
 * 登录后读取响应
 */
public final class FcaLoginCallback implements okhttp3.Callback {

    public final FcaAuthClient.ServerConfig listener;

    public FcaLoginCallback(FcaAuthClient.ServerConfig listener) {
        this.listener = listener;
    }


    @Override
    public void onFailure(okhttp3.Call call, IOException e) {

        CoreUtils.logErrorTag("fca_trace",
                AlertDialogHelper.appendMessage(e, new StringBuilder("FCALoginByOkHttp onFailure---")));
        listener.client.handler5.post(new Runnable() {
            @Override
            public void run() {
                listener.client.callback5.onError(-1, e.toString());
            }
        });

    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {

        CoreUtils.logInfo("fca_trace", "FCALoginByOkHttp onResponse---" + response.code());

        try {
            // string() reads the whole body once; a null body throws here and is reported through
            // the catch.
            String body = response.body().string();
            // 响应体含登录凭据，只记录长度
            CoreUtils.logInfo("fca_trace", "FCALoginByOkHttp body---" + body.length());
            if (response.isSuccessful()) {
               listener.handleLoginResponse(listener, body);
            } else {
                listener.handleErrorResponse(listener, body, response.code());
            }
        } catch ( Exception e) {
            // Stored on the client before posting. The runnable reports the values copied here, so
            // a later write to the fields does not change what gets reported.
            listener.client.errorCode = -1;
            listener.client.errorDesc = e.toString();
            final int errorCode = listener.client.errorCode;
            final String errorDesc = listener.client.errorDesc;

            listener.client.handler5.post(new Runnable() {
                @Override
                public void run() {
                    listener.client.callback5.onError(errorCode, errorDesc);
                }
            });
        }
    }
}
