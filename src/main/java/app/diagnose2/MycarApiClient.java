package app.diagnose2;

import android.content.Context;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;
import com.renvenix.x431pro.module.mine.model.QuerySnFuncControlInfoBean;
import com.renvenix.x431pro.module.mine.model.QuerySoftNameBySerialNoBean;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.renvenix.x431pro.module.mine.model.HomeListResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the vehicle-menu service: the menus, special and software functions of a serial
 * number, bought service packages and the function switches of a device.
 */
public class MycarApiClient extends BaseApi {
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    public final HttpHelper httpHelper = new HttpHelper();

    public MycarApiClient(Context context) {
        super(context);
    }

    public String getApiUrl(String key) throws RequestException {
        return getUrl(key);
    }

    public Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    private <T> T query(String key, Class<T> type, Object... namesAndValues) throws RequestException {
        RequestParams params = new RequestParams(null);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.putObject((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return fromJson(postForString(getUrl(key), params), type);
    }

    public QueryCarMenuResult queryCarMenu(String serialNo, String deviceId, Integer osType, String language) throws RequestException {
        return query("queryCarMenu", QueryCarMenuResult.class, "serialNo", serialNo, "deviceId", deviceId, "osType", osType, "language", language);
    }

    public QueryCarMenuResult querySoftwareFunctions(String serialNo, String productType, Integer deviceType, String language) throws RequestException {
        return query("querySoftwareFunctions", QueryCarMenuResult.class, "serialNo", serialNo, "productType", productType, "deviceType", deviceType, "language", language);
    }

    public HomeListResult querySpecialFunction(String serialNo, String productType, String language) throws RequestException {
        return query("querySpecialFunction", HomeListResult.class, "serialNo", serialNo, "productType", productType, "language", language);
    }

    public QueryCarMenuInfoByFunctionId queryPublicMenu(String serialNo, String lanId, String defaultLanId, String functionCode) throws RequestException {
        return query("queryCarMenuInfoByFunctionId", QueryCarMenuInfoByFunctionId.class, "serialNo", serialNo, "lanId", lanId, "defaultLanId", defaultLanId, "functionCode", functionCode);
    }

    public QuerySpListBuyedBean querySpListBuyed(String serialNo, String appType) throws RequestException {
        return query("querySpListBuyed", QuerySpListBuyedBean.class, "serialNo", serialNo, "appType", appType);
    }

    public QuerySoftNameBySerialNoBean querySoftNameBySerialNo(String serialNo) throws RequestException {
        return query("querySoftNameBySerialNo", QuerySoftNameBySerialNoBean.class, "serialNo", serialNo);
    }

    public QuerySnFuncControlInfoBean querySnFuncControlInfo(String serialNo) throws RequestException {
        return query("querySnFuncControlInfo", QuerySnFuncControlInfoBean.class, "serialNo", serialNo);
    }

    /** Form posts that carry extra request headers (partner services that sign in headers). */
    public final class HttpHelper {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        public String post(String url, RequestParams params) throws RequestException {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            Request.Builder builder = newRequestBuilder(url).post(form.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new RequestException("HTTP " + response.code());
                }
                return response.body().string();
            } catch (IOException e) {
                throw new RequestException(e);
            }
        }
    }
}
