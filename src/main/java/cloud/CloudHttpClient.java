package cloud;

import android.content.Context;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;

/**
 * Stand-in for the missing cloud report client: the project's HTTP base, with the server
 * addresses looked up by key in the configuration.
 */
public final class CloudHttpClient extends BaseApi {
    public CloudHttpClient(Context context) {
        super(context);
    }

    public final String post(String url, RequestParams params) throws RequestException {
        return postForString(url, params);
    }
}
