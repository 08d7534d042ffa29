package api;

import android.content.Context;

import app.http.RequestException;
import app.net.BaseApi;

/**
 * Client of the device-certificate service (the certificate unbind page's requests).
 */
public final class ApiClient extends BaseApi {

    public ApiClient(Context context) {
        super(context);
    }

    /** The certificate service's address, the "online_cert_base_url" setting ("" when none is set). */
    public String getBaseUrl() {
        try {
            return getConfigValue("online_cert_base_url");
        } catch (RequestException e) {
            return "";
        }
    }
}
