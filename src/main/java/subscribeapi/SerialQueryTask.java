package subscribeapi;

import android.content.Context;

import app.http.RequestException;
import config.ConfigStore;
import subscribemodel.SubscribeInfo;

/**
 * Stand-in for the subscription query: answers "not subscribed" with the subscribe page address
 * the settings hold, so the user is sent to subscribe.
 */
public final class SerialQueryTask {
    public final Context context;

    public SerialQueryTask(Context context) {
        this.context = context;
    }

    public SubscribeInfo load(String serialNo) throws RequestException {
        SubscribeInfo info = new SubscribeInfo();
        info.setIs_subscribe("0");
        info.setSubscribe_url(ConfigStore.getInstance(context).getUrlByKey("data_subscribe_url"));
        return info;
    }
}
