package hj;

import android.content.Context;

import app.http.RequestException;
import app.net.BaseApi;
import app.util2.CoreUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches the software of an ATO product order (its free periods) for the order software page. */
public final class SoftInfoRequester extends BaseApi {

    public SoftInfoRequester(Context context) {
        super(context);
    }

    /** The ATO product service has no default address: without its setting the request fails. */
    public final String buildUrl(String path) throws RequestException {
        throw new RequestException("no address for " + path);
    }

    /** The body of the GET answer, "" on a failed answer or any exception. */
    public final String sendGet(HttpUrl.Builder urlBuilder) {
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            CoreUtils.logDebug("SoftInfoRequester", "sendGet response fail", response.toString());
        } catch (Exception e) {
            CoreUtils.logErrorTag("SoftInfoRequester", "sendGet exception=", e.getMessage());
        }
        return "";
    }
}
