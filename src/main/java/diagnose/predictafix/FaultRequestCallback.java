/*
 * OkHttp callback for a lookup call: a transport failure is reported as -1 with the exception
 * text, posted through the client's handler, and any response is handed to handleResponse.
 */
package diagnose.predictafix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util2.CoreUtils;
import callback.ResultCallback;

public final class FaultRequestCallback implements Callback {
    public final PredictaFixClient client;
    public final ResultCallback callback;

    public FaultRequestCallback(PredictaFixClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        CoreUtils.logInfo(PredictaFixClient.TAG, "onFailure:" + e);
        // Posting moves the callback off OkHttp's worker thread onto the handler's thread, as
        // every other result path in this package does.
        this.client.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, e.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        PredictaFixClient.handleResponse(this.client, response, callback);
    }
}
