package action;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.model2.RecordPageResponse;
import app.net.BaseApi;

/**
 * The data-collection records a connector has uploaded, read from the service 30 to a page.
 */
public final class DataCollectAction extends BaseApi {
    public DataCollectAction(Context context) {
        super(context);
    }

    /** Page 1 is the newest; null when the reply is empty. */
    public final RecordPageResponse getHistory(String serialNo, int page) throws RequestException {
        String url = getUrl("getDataCollectHistory");
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/rest/dataCollect/getHistory?";
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", serialNo);
        params.put("page", page);
        params.put("size", 30);
        String body = httpUtils.get(url, params);
        return TextUtils.isEmpty(body) ? null : parseJson(body, RecordPageResponse.class);
    }
}
