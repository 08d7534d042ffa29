package share;

import android.content.Context;
import android.text.TextUtils;

import app.billing.RemainingTimeResponse;
import app.device2.LoginHelper;
import app.http.ConfigException;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import common.SignUtil;

/**
 * Client of the device-sharing (rental) service: its base address from the service config, the
 * sign key of the signed-in user, plain GET/POST text calls and the remaining-time query.
 */
public class ShareDeviceClient extends BaseApi {
    public String signKey;

    public ShareDeviceClient(Context context) {
        super(context);
        signKey = LoginHelper.getSignWord2();
    }

    public String getBaseUrl() throws RequestException {
        return getServiceUrl("share_device_base_url");
    }

    public String getServerUrl() throws RequestException {
        return getBaseUrl();
    }

    /** A configured service address; ConfigException when the config cannot be read. */
    public String getConfig(String key) throws ConfigException {
        try {
            return getServiceUrl(key);
        } catch (RequestException e) {
            throw new ConfigException(e.getMessage());
        }
    }

    public String sendRequest(String url, RequestParams params) throws RequestException {
        return httpClient.post(url, params);
    }

    public String requestText(String url, RequestParams params) throws RequestException {
        return sendRequest(url, params);
    }

    public String fetchText(String url, RequestParams params) throws RequestException {
        return sendRequest(url, params);
    }

    public String httpGet(String url, RequestParams params) throws RequestException {
        return httpClient.get(url, params);
    }

    /** Whether the device may be used now and its remaining paid time; null when nothing came back. */
    public RemainingTimeResponse queryDeviceValid(String serialNo) throws RequestException {
        params = new RequestParams(null);
        params.put("deviceNo", serialNo);
        params.put("sign", SignUtil.sign(signKey, params.urlParams));
        String json = httpGet(getBaseUrl() + "/repair/launch/device/queryDeviceValid", params);
        return TextUtils.isEmpty(json) ? null : parseJson(json, RemainingTimeResponse.class);
    }
}
