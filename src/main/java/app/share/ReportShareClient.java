package app.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.http.ContextInitializer;
import app.net.ResultCallback2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a report or photo file with the device serial to the share service. The callback runs
 * on the main thread; code 0 is success, -1 a transport error.
 */
public final class ReportShareClient {
    public final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReportShareClient(Context context) {
        this.context = context;
    }

    public void shareReport(String serialNo, String path, ResultCallback2 callback) {
        share(serialNo, path, callback);
    }

    public void share(String serialNo, String path, final ResultCallback2 callback) {
        File file = new File(path);
        String url = NetworkUtils.getUrlOrDefault(context, "share_report_url",
                "https://service.example/Home/HttApi/shareReport");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", serialNo)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        ContextInitializer.getClient(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = -1;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        code = new JSONObject(response.body().string()).optInt("code", -1);
                    } catch (Exception e) {
                        code = -1;
                    }
                }
                response.close();
                deliver(callback, code);
            }
        });
    }

    private void deliver(final ResultCallback2 callback, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(new Bundle());
                } else {
                    callback.onError(code);
                }
            }
        });
    }
}
