package app.codeassist2;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** HTTP callback of the subscription check; hands the answer to the check on the handler's thread. */
public final class AdasCache implements Callback {
    public final Context context;
    public final Handler handler;
    public final SerialCheckCallback check;

    public AdasCache(Context context, Handler handler, SerialCheckCallback check) {
        this.context = context;
        this.handler = handler;
        this.check = check;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(check::onFailure);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body;
        try {
            body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
        handler.post(() -> {
            if (body == null) {
                check.onFailure();
            } else {
                check.onResponse(body);
            }
        });
    }
}
