/*
 * Handles the asynchronous HTTP reply to the ad initiate request for one server configuration. The
 * status code is stored on the shared client and the body is read. A 2xx reply goes to the OEM
 * response handler; any other status goes to the error handler together with its code. Transport
 * failures, and any exception while reading or handling the body, become callback5.onError(-1,
 * exception text), posted through handler5 rather than called on OkHttp's callback thread.
 */
package fca.auth;

import app.util2.CoreUtils;
import dialog.AlertDialogHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class AdInitiateCallback implements okhttp3.Callback {
    public final FcaAuthClient.ServerConfig owner;

    public AdInitiateCallback(FcaAuthClient.ServerConfig serverConfig) {
        this.owner = serverConfig;
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        CoreUtils.logInfo("haizhi", new StringBuilder("FCAADInitiateByOkHttp  onResponse---").append(response.code()).toString());
        // Stored before the body is read, so the client keeps the HTTP status even when reading or
        // handling the body throws later.
        this.owner.client.errorCode = response.code();
        try {
            // A response body can be consumed only once, so this one string feeds whichever branch
            // runs.
            String string = response.body().string();
            CoreUtils.logInfo("haizhi", "FCAADInitiateByOkHttp body length---" + string.length());
            if (response.isSuccessful()) {
                FcaAuthClient.ServerConfig.handleOemResponse(this.owner, string);
            } else {
                FcaAuthClient.ServerConfig.handleErrorResponse(this.owner, string, response.code());
            }
        } catch (Exception e) {
            this.owner.client.handler5.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AdInitiateCallback.this.owner.client.callback5.onError(-1, e.toString());
                }
            });
        }
    }

    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call call, IOException e) {
        CoreUtils.logErrorTag("haizhi", AlertDialogHelper.appendMessage(e, new StringBuilder("FCA FCAADInitiateByOkHttp onFailure---")));
        this.owner.client.handler5.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AdInitiateCallback.this.owner.client.callback5.onError(-1, e.toString());
            }
        });
    }
}
