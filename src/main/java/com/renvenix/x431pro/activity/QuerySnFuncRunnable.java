/*
 * Fetches the menu functions the server allows for one serial number and caches them. On code 0
 * with non-empty data, the whole response is stored as JSON under that serial's preference key,
 * and a query_sn_func_finish broadcast is sent. The certificate prompt runs after any response,
 * even a null one, but a RequestException skips it.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;

import com.renvenix.x431pro.module.mine.model.QuerySnFuncControlInfoBean;
import com.google.gson.Gson;

import e0.AppUtilsSomeMethods;
import prefs.PreferenceStore;
import app.cert.OnlineCertManager;
import app.device2.AppConfig;
import app.http.RequestException;
import app.util2.CoreUtils;
import app.diagnose2.MycarApiClient;

public final class QuerySnFuncRunnable implements Runnable {
    public final MainActivity activity;
    public final String sn;

    @Override
    public final void run() {
        try {
            QuerySnFuncControlInfoBean querySnFuncControlInfoBean = new MycarApiClient(activity.appContext).querySnFuncControlInfo(sn);
            // A null response is dropped without logging. A non-zero code is only logged with its
            // message.
            if (querySnFuncControlInfoBean != null && querySnFuncControlInfoBean.getCode() == 0) {
                if (!AppUtilsSomeMethods.isEmpty(querySnFuncControlInfoBean.getData())) {
                    String json = new Gson().toJson(querySnFuncControlInfoBean);
                    CoreUtils.logDebug("cycode", sn + "获取服务器【sn支持的菜单 - LoginFunction】 成功 非空 " + json);
                    PreferenceStore preferenceStore = PreferenceStore.getInstance(activity.appContext);
                    // The key is the prefix followed by the serial, so each serial keeps its own
                    // cached copy, and a later success overwrites it.
                    preferenceStore.putString(AppConfig.SN_FUNC_KEY_PREFIX + sn, json);
                    if (activity.appContext != null) {
                        activity.appContext.sendBroadcast(new Intent("query_sn_func_finish"));
                    }
                }
            } else if (querySnFuncControlInfoBean != null) {
                CoreUtils.logDebug("cycode", "获取服务器【sn支持的菜单 - LoginFunction】 " + querySnFuncControlInfoBean.getMessage() + querySnFuncControlInfoBean.getCode());
            }
            OnlineCertManager.getInstance().promptMissingCertInfo();
        } catch (RequestException e3) {
            e3.printStackTrace();
        }
    }

    public QuerySnFuncRunnable(MainActivity activity, String sn) {
        this.activity = activity;
        this.sn = sn;
    }
}
