package app.orderpay;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's analytics facade: each call is handed to the analytics SDK as one event
 * carrying the device/user tag and the item name.
 */
public class Analytics {

    public static final class AnalyticsHolder {
        public static final Analytics INSTANCE = new Analytics();
        public static final Analytics instance = INSTANCE;
        public static final Analytics analytics = INSTANCE;
    }

    public static final class Holder {
        public static final Analytics INSTANCE = AnalyticsHolder.INSTANCE;
        public static final Analytics instance = INSTANCE;
    }

    public static final class PageEvents {
        public static final Analytics INSTANCE = AnalyticsHolder.INSTANCE;
    }

    private void send(String event, String tag, String name, Object... extra) {
        JSONObject props = new JSONObject();
        try {
            props.put("tag", tag == null ? "" : tag);
            props.put("name", name == null ? "" : name);
            for (int i = 0; i + 1 < extra.length; i += 2) {
                props.put(String.valueOf(extra[i]), extra[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(event, props);
    }

    public void trackEvent(String tag, String name) {
        send("Event", tag, name);
    }

    public void onEvent(String tag, String name) {
        send("Event", tag, name);
    }

    public void recordEvent(String tag, String name) {
        send("Event", tag, name);
    }

    public void reportEvent(String tag, String name) {
        send("Event", tag, name);
    }

    public void insertAnalyticsDB(String tag, String name) {
        send("Event", tag, name);
    }

    public void logEvent(String tag, String name) {
        send("Event", tag, name);
    }

    public void logEvent(Context context, String name, String key, String url, int type) {
        send("Event", key, name, "url", url, "type", type);
    }

    public void track(String tag, String name) {
        send("Click", tag, name);
    }

    public void trackClick(String tag, String name) {
        send("Click", tag, name);
    }

    public void recordClick(String tag, String name) {
        send("Click", tag, name);
    }

    public void trackMenuClick(String tag, String name) {
        send("MenuClick", tag, name);
    }

    public void record(String tag, String name) {
        send("Function", tag, name);
    }

    public void recordFunction(String tag, String name) {
        send("Function", tag, name);
    }

    public void recordRenewal(String tag, String name) {
        send("Renewal", tag, name);
    }

    public void recordSoftClick(String tag, String packageId, int type) {
        send("SoftClick", tag, packageId, "type", type);
    }

    public void recordTranslation(String userId, int length, String language) {
        send("Translation", userId, language, "length", length);
    }

    public void trackFeedback(String serialNo, String softName, int type) {
        send("Feedback", serialNo, softName, "type", type);
    }

    public void trackPage(String tag, String title) {
        send("Page", tag, title);
    }

    public void onOpen(String tag, String title) {
        send("Page", tag, title);
    }
}
