// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by any registry here): download(url, target,
// callback) fetches the address into the file on a worker thread and tells the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        mainHandler.post(callback::onStart);
        new Thread(() -> {
            File file = new File(target);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long current = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        mainHandler.post(() -> callback.onLoading(total, done, false));
                    }
                }
                Header[] headers = new Header[response.headers().size()];
                for (int i = 0; i < headers.length; i++) {
                    headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
                }
                mainHandler.post(() -> callback.onSuccess(new ResponseInfo<>(file, headers)));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(new HttpException(e.getMessage()), e.getMessage()));
            }
        }).start();
    }
}
