package app.api;

import android.content.Context;

import java.util.Map;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import app.zalreren.OnlineServiceResponse;
import common.SignUtil;
import okhttp3.Request;
import prefs.PreferenceStore;

/**
 * Client of the user-behaviour and online-service APIs: signed GETs to "host/action" and the
 * encrypted online-service POST.
 */
public final class ApiClient extends BaseApi {

    private String action;

    public ApiClient(Context context) {
        super(context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSerialNumber() {
        return PreferenceStore.getInstance(context).getString("serialNo");
    }

    /**
     * The URL of the current action on host with the query parameters and their sign (signParams
     * signed with the login token); the token also goes into the request's header.
     */
    public String buildSignedUrl(String host, String token, Map<String, String> query,
                                 Map<String, String> signParams, Request.Builder builder) {
        RequestParams params = new RequestParams(query);
        params.put("sign", SignUtil.sign(signParams, token));
        builder.addHeader("token", token);
        return host + "/" + action + "?" + params.toQueryString();
    }

    /** Posts the encrypted request to the service at key + uri; null when the service is not configured. */
    public OnlineServiceResponse postSecureRequest(String key, String uri, String serialNo, String certId,
                                                   String address, String secKey, String secText,
                                                   String secSign) throws RequestException {
        String base = getServiceUrl(key);
        if (base == null || base.isEmpty()) {
            return null;
        }
        RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        params.put("certId", certId);
        params.put("cespkAddress", address);
        params.put("sec_key", secKey);
        params.put("sec_text", secText);
        params.put("sec_sign", secSign);
        return parseJson(httpClient.post(base + uri, params), OnlineServiceResponse.class);
    }
}
