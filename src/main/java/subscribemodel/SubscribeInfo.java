package subscribemodel;

import java.io.Serializable;

/** A serial number's fault-history subscription state: "1" subscribed (url), "0" not (subscribe_url). */
public class SubscribeInfo implements Serializable {
    private String is_subscribe;
    private String url;
    private String subscribe_url;

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public String getUrl() {
        return url;
    }

    public String getSubscribe_url() {
        return subscribe_url;
    }
}
