package app.device2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.http.HttpClient2;
import app.http.RequestParams;
import config.ConfigStore;
import prefs.PreferenceStore;

/**
 * Queries the server state of the current serial number (blacklisted/disabled, renewal reminder
 * due) and keeps it where ConfigStore.SerialStates and the home page's renewal prompt read it.
 */
public final class ShopRemindUtils {

    private static ShopRemindUtils instance;

    public final Context context;

    private ShopRemindUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShopRemindUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShopRemindUtils(context);
        }
        return instance;
    }

    /** Forgets the state kept for the current serial, so it is asked again. */
    public static void reset(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String serialNo = store.getString("serialNo");
        context.getSharedPreferences("serial_states", Context.MODE_PRIVATE).edit()
                .remove(serialNo + "_status").apply();
        // 1 (not 0, which means "never asked") is long expired, so the next home resume asks.
        store.putLong("last_query_serialstate_time", 1L);
        store.putBoolean("is_shop_remind", false);
    }

    public void queryState() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        String serialNo = store.getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        new Thread(() -> {
            try {
                String url = ConfigStore.getInstance(context).getValue("serial_state_url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("serialNo", serialNo);
                JSONObject reply = new JSONObject(HttpClient2.getInstance(context).get(url, params));
                JSONObject data = reply.optJSONObject("data");
                if (reply.optInt("code", -1) != 0 || data == null) {
                    return;
                }
                context.getSharedPreferences("serial_states", Context.MODE_PRIVATE).edit()
                        .putString(serialNo + "_status", data.optString("status")).apply();
                store.putBoolean("is_shop_remind", data.optBoolean("shopRemind"));
                store.putLong("last_query_serialstate_time", System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "serial-state").start();
    }
}
