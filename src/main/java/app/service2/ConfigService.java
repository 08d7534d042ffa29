/*
 * Posts a config_no parameter to a given URL and turns the JSON reply into a ConfigResult. It
 * works through members inherited from BaseApi: createParams supplies a fresh parameter set stored
 * in the params field, httpClient sends the POST, and parseJson maps the reply. Each call rebuilds
 * params before posting, so no parameter from an earlier call carries over.
 */
package app.service2;

import android.content.Context;
import android.text.TextUtils;

import app.config.ConfigResult;
import app.http.RequestException;
import app.net.BaseApi;

public final class ConfigService extends BaseApi
{
    // ==========================================================================
    // Methods
    // ==========================================================================


    /**
     * 请求配置数据，响应为空时返回null
     */
    public ConfigResult requestConfig(String requestUrl, String config_no)
            throws RequestException
    {

        // 1. 验证url
        if (TextUtils.isEmpty(requestUrl))
        {
            // A null or empty URL fails here with a RequestException, before any parameters are
            // built or any request is sent.
            throw new RequestException("getConfigService url is not null.");
        }

        // 2. POST参数
        params = createParams();
        params.put("config_no", config_no);

        // 3. 发起请求，获取Response
        String responseJson = httpClient.post(requestUrl, params);

        // A null or empty reply returns null instead of being parsed, so callers must check the
        // result for null as well as catching RequestException.
        if (!TextUtils.isEmpty(responseJson))
        {
            return parseJson(responseJson, ConfigResult.class);
        }
        return null;
    }

    // ==========================================================================
    // Constructors
    // ==========================================================================
    public ConfigService(Context context)
    {
        super(context);
    }

}
