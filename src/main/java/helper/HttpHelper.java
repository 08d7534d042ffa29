package helper;

import com.renvenix.x431pro.utils.AppContext;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;

/** Blocking form posts through the shared HTTP client. */
public final class HttpHelper {

    private HttpHelper() {
    }

    /** Posts the pairs as a form and returns the reply body; throws when the server answers with an error. */
    public static String postForm(String url, List<BasicNameValuePair> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (BasicNameValuePair pair : params) {
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = AppContext.getInstance().client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body().string();
        }
    }
}
