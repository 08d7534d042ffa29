package tracking;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Stand-in for the page-view tracker: times each named page and reports its stay to the analytics SDK. */
public class PageTracker {

    private static final HashMap<String, Long> startTimes = new HashMap<>();

    public static synchronized void trackPage(Context context, String pageName) {
        startTimes.put(pageName, System.currentTimeMillis());
        report("PageStart", pageName, 0L);
    }

    public static void track(Context context, String pageName) {
        trackPage(context, pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = startTimes.remove(pageName);
        report("PageEnd", pageName, start == null ? 0L : System.currentTimeMillis() - start);
    }

    private static void report(String event, String pageName, long durationMs) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName);
            properties.put("duration", durationMs);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
