package request;

import android.content.Context;

import java.io.IOException;

import app.http.RequestException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to a web service and hands back the response body.
 */
public final class WebRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public WebRequest(Context context) {
    }

    public String postJson(String url, String json) throws RequestException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new RequestException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}
