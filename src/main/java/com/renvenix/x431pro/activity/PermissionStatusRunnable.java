/*
 * Runs a blocking HTTPS GET with signed headers for one serial number and stores the outcome as a
 * boolean preference. The preference key is a fixed prefix plus that serial number. Before the
 * request, it initialises the HTTP, JSON and config singletons with the activity instance. The
 * stored value stays false unless the reply's is_permission field is read.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import prefs.PreferenceStore;
import json.GsonHolder;
import json.JsonParser;
import app.device2.AppConfig;
import app.device2.LoginHelper;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestParams;
import common.SignUtil;
import app.util2.CoreUtils;
import config.ConfigStore;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import org.json.JSONObject;

/**
 * 查询指定序列号是否有校正权限，并将结果写入偏好。
 */
public final class PermissionStatusRunnable implements Runnable {
    public final MainActivity activity;
    public final String serialNo;

    public PermissionStatusRunnable(MainActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public final void run() {
        // The activity's own instance field supplies the context; it is read again at the end for
        // the preference write.
        MainActivity context = activity.activityInstance;
        ContextInitializer.init(context);
        HttpClient2.init(context);
        JsonParser.getInstance();
        GsonHolder.getInstance();
        ConfigStore.init(context);

        // Default written when the serial is empty, the request fails, the reply has an unexpected
        // shape or any step throws.
        boolean hasPermission = false;

        String sn = serialNo;
        // An empty or null serial skips the network entirely but still writes false under the
        // prefix plus that value.
        if (!TextUtils.isEmpty(sn)) {
            RequestParams params = android.os.LogTextHelper.createRequestParams(null, "serial_number", sn);
            String language = DiagnoseBusiness.getMatchedLanguage();
            params.put("lang", language);

            CoreUtils.logErrorTag("lxf",
                    android.os.JsonHelper.concatFour("getCorrectionPermissionStatus-serialNo=", sn, ", lan=", language));
            try {
                // The current time in milliseconds is sent as the NONCE header. The signature
                // covers only the query parameters, not the nonce.
                String nonce = String.valueOf(System.currentTimeMillis());
                String sign = SignUtil.sign(LoginHelper.getSignWord2(),
                        params.paramMap);

                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url("https://api.example/v1/correction/permission-status?"
                        + params.toQueryString());
                builder.get();
                builder.addHeader("ACCESS-TOKEN", LoginHelper.getAccessToken2());
                builder.addHeader("NONCE", nonce);
                builder.addHeader("SIGN", sign);

                okhttp3.Request request = builder.build();
                // execute() blocks the calling thread until the response arrives, so this runnable
                // has to run off the main thread.
                okhttp3.Response response = ((okhttp3.internal.connection.RealCall) new okhttp3.OkHttpClient()
                        .newCall(request)).execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    CoreUtils.logErrorTag("lxf",
                            "getCorrectionPermissionStatus-result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject root = new JSONObject(result);
                        if (root.has("result")) {
                            JSONObject resultJo = root.getJSONObject("result");
                            // Only errorCode 1 counts as success; for example,
                            // {"result":{"errorCode":1,"data":{"is_permission":true}}} stores
                            // true, while errorCode 0 keeps false.
                            if (resultJo.has("errorCode")
                                    && resultJo.getInt("errorCode") == 1
                                    && resultJo.has("data")) {
                                JSONObject data = resultJo.getJSONObject("data");
                                if (data.has("is_permission")) {
                                    hasPermission = data.getBoolean("is_permission");
                                }
                            }
                        }
                    }
                }
                response.close();
            } catch (Exception e) {
                // Any exception, including a JSON parse error, stops here, so the preference write
                // below still happens with the current value.
                e.printStackTrace();
            }
        }

        PreferenceStore.getInstance(activity.activityInstance)
                .putBoolean(AppConfig.CORRECTION_PERMISSION_PREFIX + this.serialNo,
                        hasPermission);
    }
}
