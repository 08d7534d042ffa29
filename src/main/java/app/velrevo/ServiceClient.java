package app.velrevo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.http.RequestException;
import app.http.RequestParams;
import app.model.diag.LicenseResponse;
import app.model.diag.StatusResponse;
import app.model.diag.SubDiagSoftResponse;
import app.net.BaseApi;
import common.SignUtil;
import dr.PublicSoftResponse;
import io.reactivex.Observable;
import license.LicenseInfo;
import softsource.VelreVoSource;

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

    /** server + path with the query values as path segments, signed over the sign values with the token. */
    public final String buildRequestUrl(String server, String token, String path, List<String> signValues,
                                        List<String> queryValues) {
        StringBuilder url = new StringBuilder(server).append(path);
        for (String value : queryValues) {
            url.append('/').append(Uri.encode(value));
        }
        return url.append("?sign=").append(SignUtil.sign(TextUtils.join("", signValues), token)).toString();
    }

    /** GET of the service named action with the signed parameters (name, value pairs), parsed as type. */
    private <T> T query(String action, Class<T> type, String... nameValues) throws RequestException {
        String url = getServiceUrl(action);
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for " + action);
        }
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
        return parseJson(httpClient.get(signUrl(url, params), null), type);
    }

    public final LicenseResponse querySubscribeInfo(String serialNo, String subscribeToken) throws RequestException {
        return query("querySubscribeInfo", LicenseResponse.class, "serialNo", serialNo, "subscribeToken", subscribeToken);
    }

    public final PublicSoftResponse queryPublicSofts(String serialNo, String lanId, String defaultLanId,
                                                     String pdtTypeId) throws RequestException {
        return query("queryPublicSofts", PublicSoftResponse.class, "serialNo", serialNo, "lanId", lanId,
                "defaultLanId", defaultLanId, "pdtTypeId", pdtTypeId);
    }

    public final StatusResponse queryDiagPackage(String serialNo) throws RequestException {
        return query("queryDiagPackage", StatusResponse.class, "serialNo", serialNo);
    }

    public final SubDiagSoftResponse queryMatcoSofts(String serialNo, String lanId, String pdtTypeId,
                                                     String appId) throws RequestException {
        return query("queryMatcoSofts", SubDiagSoftResponse.class, "serialNo", serialNo, "lanId", lanId,
                "pdtTypeId", pdtTypeId, "appId", appId);
    }

    public final VelreVoSource queryVersions(String language, String serialNo, String productType) throws RequestException {
        return query("queryVersions", VelreVoSource.class, "lanId", language, "serialNo", serialNo, "pdtTypeId", productType);
    }

    public final VelreVoSource queryVersionsV2(String language, String serialNo, String productType) throws RequestException {
        return query("queryVersionsV2", VelreVoSource.class, "lanId", language, "serialNo", serialNo, "pdtTypeId", productType);
    }
}
