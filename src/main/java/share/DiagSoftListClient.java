package share;

import android.content.Context;
import android.text.TextUtils;

import app.billing.DiagCarPriceResponse;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import prefs.PreferenceStore;

/** Stand-in for the client of the software price and payment service (prices, orders, pay status). */
public class DiagSoftListClient extends BaseApi {

    public DiagSoftListClient(Context context) {
        super(context);
    }

    /** The current price of every car series offered to serialNo; null when the reply is empty. */
    public DiagCarPriceResponse queryVelreVoList(String serialNo) throws RequestException {
        String urlByKey = getUrlByKey("queryVelreVoList");
        String url = TextUtils.isEmpty(urlByKey) ? "http://api.vendor.example/app/account/queryVelreVoList" : urlByKey;
        params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("userId", PreferenceStore.getInstance(context).get("useridblockchain"));
        prepareParams(params);
        String json = httpClient.post(buildUrl(url, params), params);
        return json != null ? parseJson(json, DiagCarPriceResponse.class) : null;
    }
}
