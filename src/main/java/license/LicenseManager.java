package license;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import dto.BusinessListResponse;
import dto.ConfigResponse;

/** Asks the licence service (address from the settings) what a connector is licensed for and until when. */
public final class LicenseManager extends BaseApi {

    public LicenseManager(Context context) {
        super(context);
    }

    public ConfigResponse getSoftwareConfig(String serialNo) throws RequestException {
        return query("getSoftwareConfig", serialNo, ConfigResponse.class);
    }

    public BusinessListResponse getBusinessList(String serialNo) throws RequestException {
        return query("getBusinessList", serialNo, BusinessListResponse.class);
    }

    private <T> T query(String key, String serialNo, Class<T> type) throws RequestException {
        String url = getServiceUrl(key);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(serialNo)) {
            return null;
        }
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        String json = postForString(signUrl(url, params), params);
        return TextUtils.isEmpty(json) ? null : parseJson(json, type);
    }
}
