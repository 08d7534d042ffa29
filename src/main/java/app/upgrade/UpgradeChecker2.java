/*
 * Fetches the list of version detail IDs for a parameter string and decides on the main thread
 * whether to trigger an upgrade reminder. requestVersionDetails builds the request URL, sends it
 * asynchronously through the shared HTTP client, parses code, message and data from the JSON
 * reply, and posts the handling to the singleton's main-looper handler. On code 0 it stores the
 * IDs on the UpgradeChecker host behind the listener. It then compares the time since the last
 * stored reminder with the host's upgrade type to decide whether to send message 1 to the host's
 * handler. requestVersionDetailsList serializes a parameter list to JSON and feeds it into the
 * same path.
 */
package app.upgrade;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询版本详情 ID 的单例，网络结果统一切回主线程处理
 */
public final class UpgradeChecker2 {

    public static UpgradeChecker2 instance;
    /**
     * Bound to the main looper, so every post from the OkHttp callbacks below runs on the UI
     * thread, where the host's fields and dialog are touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the shared instance on first call and returns it afterwards; the class lock keeps
     * two threads from creating two instances.
     */
    public static UpgradeChecker2 getInstance() {
        UpgradeChecker2 checker;
        synchronized (UpgradeChecker2.class) {
            if (instance == null) {
                instance = new UpgradeChecker2();
            }
            checker = instance;
        }
        return checker;
    }

    public interface UpgradeListener {

    }

    /** 按版本详情参数请求版本详情 ID 列表 */
    public static synchronized void requestVersionDetails(String param, UpgradeListener listener) {

        // A null or empty parameter sends no request at all.
        if (TextUtils.isEmpty(param)) {
            return;
        }

        String url =
                com.renvenix.x431pro.utils.NetworkUtils.UrlBuilder.getUrl(
                        "getVersionDetialIds",
                        "https://updates.example/webapp/getVersionDetialIds.action");

        String sign = com.renvenix.x431pro.utils.NetworkUtils.UrlBuilder.build(
                true,url,
                "app_id", "YOUR_APP_ID",
                "versionDetialParam",param
        );
        // The string returned by build is used directly as the request URL. The static
        // synchronized lock only covers building and enqueuing, because the reply is handled later
        // on OkHttp's thread.
        okhttp3.Request request = new okhttp3.Request.Builder().url(sign).build();
        okhttp3.Call call = app.http.ContextInitializer.getClient(GDApplication.appContext).newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                getInstance().mainHandler.post(() -> {
                    listener.getClass();
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String resp = response.body().string();

                        final ApiResponse<List<String>> apiResp;
                        // getInt and getString throw if code or message is missing, which lands in
                        // the catch below; a missing data key instead leaves the list empty.
                        JSONObject jo  = new JSONObject(resp);
                        apiResp = new ApiResponse<>();
                        apiResp.setCode(jo.getInt("code"));
                        apiResp.setMessage(jo.getString("message"));
                        java.util.List<String> list = new java.util.ArrayList<>();
                        if (jo.has("data")) {
                            JSONArray arr = jo.getJSONArray("data");
                            for (int i = 0; i < arr.length(); i++) {
                                list.add(arr.getString(i));
                            }
                        }
                        apiResp.setData(list);
                        getInstance().mainHandler.post(() -> {
                            int respCode = apiResp.getCode();
                            if (respCode == 0) {
                                List<String> data = apiResp.getData();
                                // The listener must be an
                                // UpgradeChecker.VersionDetailCallback, or this cast throws
                                // ClassCastException on the main thread.
                                UpgradeChecker.VersionDetailCallback detailCallback =
                                        (UpgradeChecker.VersionDetailCallback) listener;
                                // The IDs are stored even when the list is empty, replacing any
                                // earlier result; only a non-empty list goes on to the reminder
                                // check.
                                detailCallback.host.versionDetailIds = data;
                                if (data != null && !data.isEmpty()) {
                                    UpgradeChecker helper = detailCallback.host;
                                    // A missing stored time reads as 0, so elapsed becomes the
                                    // whole current epoch time and each of modes 1 to 3 reminds;
                                    // any other upgradeType never reminds.
                                    long lastRemindTime = helper.preferences.getLong(
                                            "upgrade_remind_time" + helper.serialNo, 0L);
                                    long now = System.currentTimeMillis();
                                    int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                    long elapsed = now - lastRemindTime;
                                    int mode = helper.upgradeType;
                                    boolean shouldRemind = false;
                                    if (mode == 1) {
                                        // 每天提醒一次
                                        if (elapsed >= 86400000L) {
                                            shouldRemind = true;
                                        }
                                    } else if (mode == 2) {
                                        // 到期前 7 天内每天提醒，否则每 7 天提醒
                                        try {
                                            // Example: an expiredDate three days ahead gives a
                                            // remaining time of about 259,200,000 ms, under the
                                            // 604,800,000 ms week, so one day since the last
                                            // reminder is enough. A date already past is negative
                                            // and counts the same way. An unparsable date is
                                            // logged and leaves only the weekly rule.
                                            long remaining = new SimpleDateFormat("yyyy-MM-dd")
                                                    .parse(helper.expiredDate).getTime() - now;
                                            if (remaining <= 604800000L && elapsed >= 86400000L) {
                                                shouldRemind = true;
                                            }
                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                        }
                                        if (elapsed >= 604800000L) {
                                            shouldRemind = true;
                                        }
                                    } else if (mode == 3) {
                                        // 每月 1 日提醒，或距上次提醒超过 31 天
                                        if (1 == dayOfMonth && elapsed >= 86400000L || elapsed > 2678400000L) {
                                            shouldRemind = true;
                                        }
                                    }
                                    if (shouldRemind) {
                                        Dialog dialog = detailCallback.host.upgradeNoticeDialog;
                                        // Message 1 is sent only when the host has no notice
                                        // dialog or its dialog is not showing, so a visible one is
                                        // not stacked by another.
                                        if (dialog == null || !dialog.isShowing()) {
                                            detailCallback.host.handler.obtainMessage(1).sendToTarget();
                                        }
                                    }
                                }
                            } else {
                                listener.getClass();
                            }
                        });
                    } else {
                        // HTTP 错误（非 2xx）
                        getInstance().mainHandler.post(() -> {
                            listener.getClass();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getInstance().mainHandler.post(() -> {
                        listener.getClass();
                    });
                } finally {
                    // Closing in finally releases the response on every path, including parse
                    // failures.
                    response.close();
                }
            }
        });



    }

    /** 将参数列表转成 JSON 后请求版本详情 */
    public static synchronized void requestVersionDetailsList(List<VersionDetailParam> list, UpgradeListener listener) {
       // An empty list serializes to [], which is not empty, so a request is still sent.
       String json = new Gson().toJson(list);
        requestVersionDetails(json, listener);


    }


}
