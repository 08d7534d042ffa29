package app.codeassist2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** HTTP callback of the Matco subscription-status check; the answer is read as SerialCheckCallback reads it. */
public final class BaseReportAdapter implements Callback {
    public final DataLoader.LoaderContext loaderContext;
    public final SerialCheckCallback check;

    public BaseReportAdapter(DataLoader.LoaderContext loaderContext, DataLoader.ResultListener listener) {
        this.loaderContext = loaderContext;
        this.check = new SerialCheckCallback(loaderContext, listener);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        loaderContext.owner.msgHandler.post(check::onFailure);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body;
        try {
            body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
        loaderContext.owner.msgHandler.post(() -> {
            if (body == null) {
                check.onFailure();
            } else {
                check.onResponse(body);
            }
        });
    }
}
