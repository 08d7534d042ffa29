/*
 * Queries the flash-test devices bound to a repair account. It resolves the endpoint by key,
 * falling back to a fixed address, sends cc_user_id as a GET, and parses a non-empty reply into
 * FlashBindBean.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.FlashBindBean;

import app.net.BaseApi;

import app.http.RequestException;
import app.http.RequestParams;

import app.util2.CoreUtils;

/**
 * Api类
 */
public final class FlashBindApi extends BaseApi {

    public FlashBindApi(Context context) {
        super(context);
    }

    public final FlashBindBean queryFlashBindDevices(String ccUserId) throws RequestException {
        RequestParams requestParams;
        String serviceUrl = getServiceUrl("get_flash_bingding_devices");
        CoreUtils.logInfo("ait_log", "查询绑定的闪测设备列表 配置是否下发 url:" + serviceUrl);
        if (TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = "http://ait.service.example/Home/OverseaApi/getbindingDevice/";
        }
        requestParams = new RequestParams(null);
        requestParams.put("cc_user_id", ccUserId);
        CoreUtils.logInfo("ait_log", "查询绑定的序列号列表参数:" + requestParams);
        // An empty reply yields null instead of a parsed bean, so callers must handle a null
        // result as well as RequestException.
        String response = httpClient.get(serviceUrl, requestParams);
        CoreUtils.logInfo("ait_log", "查询绑定的序列号列表返回json:" + response);
        return !TextUtils.isEmpty(response) ? parseJson(response, FlashBindBean.class) : null;
    }

}
