/*
 * Fetches paged data-stream lists from the remote service through the inherited httpClient and
 * parses the JSON reply into ExpertDataFlowResponse. Each method looks up its URL by key and falls
 * back to a fixed URL when the lookup is empty. It then sends the page number with a page size of
 * 10 and returns null when the reply is empty.
 */
package app.remote;

import android.content.Context;
import android.os.LogTextHelper;
import android.text.TextUtils;

import androidx.appcompat.widget.WidgetTextHelper;

import app.dataflow.ExpertDataFlowResponse;

import app.http.RequestException;
import app.http.RequestParams;

import app.net.BaseApi;

import common.Md5Util;

import json.JsonParser;

public final class RemoteDataService extends BaseApi {

    public RemoteDataService(Context context) {
        super(context);
    }


    /***
     * 获取车系数据流
     * @param softId  软件包ID
     * @param menuId 系统名称ID
     * @param page 页数
     * @return 查询结果，无返回内容时为null
     * @throws RequestException
     */
    public ExpertDataFlowResponse fetchExpertDataFlow(String softId, String menuId, int page) throws RequestException {
        String url = getUrlByKey("getExpertDataFlow");
        if (TextUtils.isEmpty(url))
            url = "http://service.example/Home/OverseaApi/getExpertDataFlow";
        int pagesize = 10;
        // The sign is a digest of page, page size, softId and menuId concatenated as text; for
        // page 2, softId "A" and menuId "B" the source string is "210AB".
        String signSource = page + "" + pagesize + softId + menuId;
        String targetSign = Md5Util.digest(signSource + "");
        RequestParams params = WidgetTextHelper.createRequestParams(null, "rentebex_id", softId, "system_name_id", menuId);
        params.add("page", String.valueOf(page));
        params.add("pagesize", String.valueOf(pagesize));
        params.add("sign", targetSign);
        // The method declares RequestException and catches nothing, so failures in the request or
        // in parsing reach the caller.
        String result = httpClient.request(url, params);
        if (!TextUtils.isEmpty(result)) {
            return JsonParser.getInstance().fromJson(result, ExpertDataFlowResponse.class);
        }
        return null;

    }


    /**
     * 获取MM盒数据流
     *
     * @param serial_no mm盒序列号
     * @return 请求结果
     */
    public ExpertDataFlowResponse fetchMmDataflow(String serial_no, int page) throws RequestException {
        String url = getUrlByKey("getMmDataflow");
        if (TextUtils.isEmpty(url)) {
            url = "http://service.example/Home/OverseaApi/getMmDataflow";
        }
        // Only the serial number and paging values go out here; unlike fetchExpertDataFlow, no
        // sign parameter is added.
        RequestParams params = LogTextHelper.createRequestParams(null, "serial_no", serial_no);
        params.add("page", String.valueOf(page));
        params.add("pagesize", String.valueOf(10));
        String result = httpClient.request(url, params);
        if (!TextUtils.isEmpty(result)) {
            return JsonParser.getInstance().fromJson(result, ExpertDataFlowResponse.class);
        }
        return null;
    }
}
