package subscribeapi;

import android.content.Context;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import subscribemodel.SubscribeInfo;

/**
 * The fault-code history subscription query of a serial number: whether it is subscribed, with the
 * history page or the subscribe page the server gives.
 */
public final class SerialQueryTask extends BaseApi {

    public SerialQueryTask(Context context) {
        super(context);
    }

    public SubscribeInfo load(String serialNo) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        return parseJson(request(getUrlByKey("data_subscribe_info_url"), params), SubscribeInfo.class);
    }
}
