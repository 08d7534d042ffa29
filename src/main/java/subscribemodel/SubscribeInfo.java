package subscribemodel;

import java.io.Serializable;

/** Stand-in for a vehicle's fault-history subscription state: "1" subscribed (url), "0" not (subscribe_url). */
public class SubscribeInfo implements Serializable {
    private String is_subscribe;
    private String url;
    private String subscribe_url;

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getUrl() {
        return url;
    }

    public String getSubscribe_url() {
        return subscribe_url;
    }

    public void setSubscribe_url(String subscribe_url) {
        this.subscribe_url = subscribe_url;
    }
}
