package app.http;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking GET/POST of RequestParams on the shared client; answers the body of a 2xx reply.
 */
public final class HttpClient2 {

    private static volatile HttpClient2 instance;

    private final OkHttpClient client;

    private HttpClient2(Context context) {
        client = ContextInitializer.getClient(context);
    }

    public static HttpClient2 getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2(context);
                }
            }
        }
        return instance;
    }

    public static HttpClient2 init(Context context) {
        return getInstance(context);
    }

    public static HttpClient2 initialize(Context context) {
        return getInstance(context);
    }

    public static OkHttpClient getClient(Context context) {
        return ContextInitializer.getClient(context);
    }

    /** GET with the parameters not already in the url's query added to it. */
    public String get(String url, RequestParams params) throws RequestException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new RequestException("bad url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                if (httpUrl.queryParameter(entry.getKey()) == null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return call(new Request.Builder().url(builder.build()).get().build());
    }

    /** POST as a form, or as multipart when files were put. */
    public String post(String url, RequestParams params) throws RequestException {
        RequestBody body;
        if (params != null && !params.fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
                File file = entry.getValue();
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            body = form.build();
        }
        try {
            return call(new Request.Builder().url(url).post(body).build());
        } catch (IllegalArgumentException e) {
            throw new RequestException(e);
        }
    }

    public String request(String url, RequestParams params) throws RequestException {
        return post(url, params);
    }

    public String execute(String url, RequestParams params) throws RequestException {
        return post(url, params);
    }

    public Call newCall(Request request) {
        return client.newCall(request);
    }

    private String call(Request request) throws RequestException {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RequestException("HTTP " + response.code() + " " + request.url());
            }
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}
