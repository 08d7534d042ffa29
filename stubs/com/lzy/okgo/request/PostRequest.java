// Stand-in for OkGo's PostRequest: a multipart POST of text params and one file over OkHttp, reported to a Callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import com.lzy.okgo.callback.Callback;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String fileKey;
    private File file;
    public Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public PostRequest<T> params(String key, String value, boolean... replace) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) throws app.http.RequestException {
        if (file == null || !file.isFile()) {
            throw new app.http.RequestException("no file to upload: " + file);
        }
        this.fileKey = key;
        this.file = file;
        return this;
    }

    public void execute(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                if (file != null) {
                    body.addFormDataPart(fileKey, file.getName(),
                            RequestBody.create(file, MediaType.parse("application/octet-stream")));
                }
                Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body.build()).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    final int code = response.code();
                    final String text = response.body() == null ? "" : response.body().string();
                    main.post(() -> {
                        if (response.isSuccessful()) {
                            callback.uploadProgress(100);
                            callback.onSuccess(text);
                        } else {
                            callback.onError(code);
                        }
                    });
                }
            } catch (Exception e) {
                main.post(() -> callback.onError(-1));
            }
        }).start();
    }
}
