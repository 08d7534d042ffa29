package app.codeassist2;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** HTTP callback of the direct-hit request; the answer goes to the listener on the main thread. */
public final class AsyncCallback implements Callback {
    public final DataLoader loader;
    public final DataLoader.LoadCallback listener;
    public final Context context;

    public AsyncCallback(DataLoader loader, DataLoader.LoadCallback listener, Context context) {
        this.loader = loader;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loader.msgHandler.post(() -> listener.onError(-1, context.getString(R.string.common_network_error)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final int code = response.code();
        final String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        response.close();
        loader.msgHandler.post(() -> {
            if (body == null) {
                listener.onError(code, context.getString(R.string.get_data_fail));
            } else {
                listener.onSuccess(body);
            }
        });
    }
}
