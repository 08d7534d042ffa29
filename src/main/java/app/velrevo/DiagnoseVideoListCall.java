/*
 * Fetches one page of diagnostic video records as an RxJava source. On subscribe it builds a GET
 * URL from the stored query fields plus the language from DiagnoseBusiness, and runs the request
 * synchronously on the subscribing thread through the service's OkHttp client. A JSON reply with
 * code 10000 becomes a list of CarHistoryItem, which is emitted once before the stream completes.
 * Every other HTTP or JSON outcome ends the stream with an error. Car model, year, function type
 * and system index are always empty strings, so only the constructor arguments vary the query.
 */
package app.velrevo;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.x431pro.utils.NetworkUtils;
import app.util2.CoreUtils;
import app.net.CarHistoryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 查询诊断视频列表
public final class DiagnoseVideoListCall implements io.reactivex.ObservableOnSubscribe<List<CarHistoryItem>>{
    /**
     * Supplies the OkHttp client for the request; subscribe reads only its httpClient.
     */
    public final ApiClient apiClient;
    public final String baseUrl;
    public final String carModel;
    public final String carYear;
    public final String functionType;
    public final String isRecommend;
    public final String logType;
    public final String page;
    public final String pageSize;
    public final String softwareId;
    public final String sysNameIndex;

    public DiagnoseVideoListCall(ApiClient apiClient, String baseUrl, String isRecommend, String logType
            , String page, String pageSize, String softwareId) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        // These four filters are fixed to empty strings, yet they are still passed to the URL
        // builder with their keys.
        this.carModel = "";
        this.carYear = "";
        this.functionType = "";
        this.isRecommend = isRecommend;
        this.logType = logType;
        this.page = page;
        this.pageSize = pageSize;
        this.softwareId = softwareId;
        this.sysNameIndex = "";
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<List<CarHistoryItem>> e) {
        try {
            // After the flag and base URL, keys and values alternate in the varargs, so a new
            // parameter needs both in that order, e.g. "page", page. The language is read at
            // subscribe time, not at construction.
            String url = NetworkUtils.UrlBuilder.build(true, baseUrl
                    , "car_model", carModel, "car_year", carYear, "function_type", functionType
                    , "is_recommend", isRecommend, "log_type", logType, "page", page, "pagesize", pageSize
                    , "software_id", softwareId, "software_language", DiagnoseBusiness.getMatchedLanguage()
                    , "sys_name_index", sysNameIndex);

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            okhttp3.Request request = builder.build();
            okhttp3.Call call = apiClient.httpClient.newCall(request);
            // execute blocks until the reply arrives, so subscribe must run off the main thread. A
            // non-2xx status closes the response and errors with an IOException that has no
            // message.
            okhttp3.Response response = ((okhttp3.internal.connection.RealCall) call).execute();
            if (!response.isSuccessful()) {
                response.close();
                e.onError(new IOException());
                return;
            }
            // The body can be read only once, so the text is kept here for both logging and
            // parsing.
            String result = response.body().string();

            // When debug output is on, the full URL and the raw reply are logged under one tag
            // before parsing.
            boolean isDebugOut = CoreUtils.debugEnabled;
            if (isDebugOut) {
                CoreUtils.logErrorTag("getDiagVideoList", "url: " + url);
                CoreUtils.logErrorTag("getDiagVideoList", "ret: " + result);
            }

            JSONObject o = new JSONObject(result);
            // Only code 10000 yields data. Codes 10004, 10011, 10012 and 10013 error with the code
            // as the message, so subscribers can tell them apart. Any other code, or a missing
            // one, errors with no message.
            if (o.has("code") && o.getInt("code") == 10000) {
                List<CarHistoryItem> list = new ArrayList<>();
                JSONObject data = o.getJSONObject("data");
                // count is a single value from the data object and is copied into every item, so
                // it is not the size of this page; e.g. a count of 37 with ten entries gives ten
                // items, each holding 37.
                int count = data.getInt("count");
                JSONArray array = data.getJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        CarHistoryItem item = new CarHistoryItem();
                        item.setCount(count);
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Each JSON field goes to its setter; note that url goes to setBase_url
                        // and car_model goes to setCar_mode.
                        if (jsonObject != null && jsonObject.getString("function_type") != null) {
                            item.setFunction_type(jsonObject.getString("function_type"));
                        }
                        if (jsonObject != null && jsonObject.getString("sys_name_index") != null) {
                            item.setSys_name_index(jsonObject.getString("sys_name_index"));
                        }
                        if (jsonObject != null && jsonObject.getString("car_year") != null) {
                            item.setCar_year(jsonObject.getString("car_year"));
                        }
                        if (jsonObject != null && jsonObject.getString("car_model") != null) {
                            item.setCar_mode(jsonObject.getString("car_model"));
                        }
                        if (jsonObject != null && jsonObject.getString("created") != null) {
                            item.setCreateTime(jsonObject.getString("created"));
                        }
                        if (jsonObject != null && jsonObject.getString("car_brand") != null) {
                            item.setCar_brand(jsonObject.getString("car_brand"));
                        }
                        if (jsonObject != null && jsonObject.getString("base_id") != null) {
                            item.setBase_id(jsonObject.getString("base_id"));
                        }
                        if (jsonObject != null && jsonObject.getString("url") != null) {
                            item.setBase_url(jsonObject.getString("url"));
                        }
                        if (jsonObject != null && jsonObject.getString("log_type") != null) {
                            item.setLog_type(jsonObject.getString("log_type"));
                        }
                        list.add(item);
                    }
                }
                // An empty list array still emits an empty list before completing.
                e.onNext(list);
                e.onComplete();
            } else if (o.has("code") && (o.getInt("code") == 10004 || o.getInt("code") == 10011 || o.getInt("code") == 10012 || o.getInt("code") == 10013)) {
                e.onError(new IOException("" + o.getInt("code")));
            } else {
                e.onError(new IOException());
            }
        } catch (Exception e1) {
            // Network failures, JSON parse errors and missing keys are all forwarded unchanged as
            // the stream error.
            e1.printStackTrace();
            e.onError(e1);
        }
    }
}
