package device;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;

import org.json.JSONObject;

import app.http.HttpClient2;
import app.http.RequestParams;
import config.ConfigStore;
import prefs.PreferenceStore;

/**
 * Asks the server, at most once a day, for the newest app version of this device and keeps it under
 * apk_soft_info, where the home page's update prompt reads it.
 */
public final class StatusChecker {

    private static final long INTERVAL = 24L * 60 * 60 * 1000;
    private static StatusChecker instance;

    public final Context context;
    private volatile boolean running;

    private StatusChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized StatusChecker getInstance(Context context) {
        if (instance == null) {
            instance = new StatusChecker(context);
        }
        return instance;
    }

    public void check() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (running || System.currentTimeMillis() - store.getLong("apk_check_time", 0L) < INTERVAL) {
            return;
        }
        running = true;
        new Thread(() -> {
            try {
                String url = ConfigStore.getInstance(context).getValue("apk_version_url");
                if (!TextUtils.isEmpty(url)) {
                    RequestParams params = new RequestParams();
                    params.put("serialNo", store.getString("serialNo"));
                    params.put("versionNo", AppUtils.getVersionName(context));
                    JSONObject reply = new JSONObject(HttpClient2.getInstance(context).get(url, params));
                    JSONObject data = reply.optJSONObject("data");
                    if (reply.optInt("code", -1) == 0 && data != null) {
                        store.putString("apk_soft_info", data.toString());
                        store.putLong("apk_check_time", System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                running = false;
            }
        }, "apk-version-check").start();
    }
}
