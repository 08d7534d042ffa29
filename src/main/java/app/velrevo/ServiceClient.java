package app.velrevo;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import io.reactivex.Observable;
import license.LicenseInfo;

// Stand-in for the Matco service client: asks the licence service for a serial number's licence.
public class ServiceClient extends BaseApi {

    public ServiceClient(Context context) {
        super(context);
    }

    /** The licence of serialNo for its subscription token; the server's refusal fails the request. */
    public final LicenseInfo requestLicense(String serialNo, String subscribeToken) throws RequestException {
        String url = getServiceUrl("subscribeLicense");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for subscribeLicense");
        }
        RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        params.put("subscribeToken", subscribeToken);
        try {
            JSONObject reply = new JSONObject(httpClient.get(signUrl(url, params), null));
            if (reply.optInt("code", -1) != 0 || reply.optJSONObject("data") == null) {
                throw new RequestException("subscribeLicense code " + reply.optInt("code", -1));
            }
            return parseJson(reply.getJSONObject("data").toString(), LicenseInfo.class);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    public final Observable<LicenseInfo> subscribeLicense(final String serialNo, final String subscribeToken) throws RequestException {
        return Observable.fromCallable(() -> requestLicense(serialNo, subscribeToken));
    }
}
