package app.adas2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.AdasProductResponse;
import com.renvenix.x431pro.module.diagnose.model.AdasSoftFileResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adas.AdasProduct;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import common.SignUtil;
import prefs.PreferenceStore;

/**
 * Client of the ADAS card, key-data and product/soft-file services.
 */
public final class AdasDataApi extends BaseApi {
    private static final Map<String, AdasSoftFileResponse> SOFT_FILE_CACHE = new HashMap<>();

    public boolean isTestServer = GDApplication.isTestServer;

    public AdasDataApi(Context context) {
        super(context);
    }

    public String post(String url, RequestParams params) throws RequestException {
        return postForString(url, params);
    }

    private RequestParams signedParams(String serialNo) {
        RequestParams params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("cc", PreferenceStore.getInstance(context).getString("user_id"));
        return params;
    }

    public AdasProductResponse queryAdasProducts(String serialNo, int type) throws RequestException {
        RequestParams params = signedParams(serialNo);
        params.put("type", String.valueOf(type));
        params.put("sign", SignUtil.getSign(LoginHelper.getToken(), params.urlParams));
        return parseJson(post(getUrlByKey("adas_product_list_url"), params), AdasProductResponse.class);
    }

    public AdasSoftFileResponse queryAdasSoftFilesCached(String serialNo, List<AdasProduct> products, boolean useCache) throws RequestException {
        StringBuilder ids = new StringBuilder();
        for (AdasProduct product : products) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(product.getProductId());
        }
        String key = serialNo + "|" + ids;
        synchronized (SOFT_FILE_CACHE) {
            if (useCache && SOFT_FILE_CACHE.containsKey(key)) {
                return SOFT_FILE_CACHE.get(key);
            }
        }
        RequestParams params = signedParams(serialNo);
        params.put("productIds", ids.toString());
        params.put("sign", SignUtil.getSign(LoginHelper.getToken(), params.urlParams));
        String json = post(getUrlByKey("adas_soft_file_list_url"), params);
        if (TextUtils.isEmpty(json)) {
            throw new RequestException("empty response");
        }
        AdasSoftFileResponse response = parseJson(json, AdasSoftFileResponse.class);
        if (response.isSuccess()) {
            synchronized (SOFT_FILE_CACHE) {
                SOFT_FILE_CACHE.put(key, response);
            }
        }
        return response;
    }
}
