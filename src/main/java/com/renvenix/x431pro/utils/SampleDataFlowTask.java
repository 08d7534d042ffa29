/*
 * Runnable that asks the diagnosis server for sample data-stream definitions for one software id
 * and status type, and reports the outcome through the callback. It signs a parameter map, sends
 * it with the shared HTTP client, then parses the JSON reply into BasicSampleDataStreamBean items.
 * The callback gets a code and a list: 0 with the parsed list, the server's own nonzero code, -2
 * when the request throws, or -1 when parsing fails. The request returns its reply directly, so
 * the task blocks and belongs on a background thread.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;

import diagnose.SampleFlowResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import config.ConfigStore;
import json.JsonParser;
import json.GsonHolder;
import common.SignUtil;
import app.device2.LoginHelper;
import config.AppConfig;
import prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线程任务：请求数据流，根据结果直接调用回调
 */
public final class SampleDataFlowTask implements Runnable {

    public final String softId;
    public final int statusType;
    public final CarInfoCallback.SampleFlowCallback callback;

    public SampleDataFlowTask(String softId, int statusType, CarInfoCallback.SampleFlowCallback callback) {
        this.softId = softId;
        this.statusType = statusType;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<BasicSampleDataStreamBean> list = new ArrayList<>();
        Context context = GDApplication.appContext;
        ContextInitializer.init(context);
        HttpClient2 httpClient = HttpClient2.getInstance(context);
        Objects.requireNonNull(JsonParser.getInstance());
        Objects.requireNonNull(GsonHolder.getInstance());
        String resData;
        try {
            // The configured address wins; the built-in test address is used only when the key is
            // missing or empty.
            String getSampleFlowUrl = ConfigStore.getInstance(context).getValue("getExpertDataFlow_new");
            if(TextUtils.isEmpty(getSampleFlowUrl)){
                getSampleFlowUrl = "http://diag-test.example/Home/IntelligentDiagnose/getSampleFlow";
            }
            String userid = PreferenceStore.getInstance(context).getString("user_id");
            HashMap<String, String> maps = new HashMap<>();
            String appid = AppConfig.appId;
            maps.put("app_id", "YOUR_APP_ID");
            maps.put("soft_id", softId);
            maps.put("status_type", statusType + "");
            maps.put("language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            maps.put("system_uid", DiagnoseInfo.getInstance().getSystemUID());
            maps.put("system_text_id", DiagnoseInfo.getInstance().getSysNameId());
            maps.put("user_id", userid);
            //签名
            ArrayList<String> keys = new ArrayList<>(maps.keySet());
            Collections.sort(keys);
            StringBuilder signs = new StringBuilder();
            for (String key : keys) {
                String value = maps.get(key);
                signs.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing &, e.g. a=1&b=2& becomes a=1&b=2; the map is never empty here, so
            // there is always one to remove.
            signs.deleteCharAt(signs.length() - 1);
            String sign = SignUtil.sign(signs.toString(), LoginHelper.getSignWord2());
            maps.put("sign", sign);
            resData = httpClient.request(getSampleFlowUrl, new RequestParams(maps));
            // An empty reply ends the task without calling the callback.
            if (TextUtils.isEmpty(resData)) {
                return;
            }
        } catch (RequestException e) {
            if (callback != null) {
                ((SampleFlowResultHandler) callback).onResult(-2, null);
            }
            return;
        }
        try {
            JSONObject jsonData = new JSONObject(resData);
            // A missing code is treated like 0 and parsing goes on.
            if (jsonData.has("code")) {
                int  resCode =  jsonData.getInt("code");
                if (resCode != 0  ) {
                    if (callback != null) {
                        ((SampleFlowResultHandler) callback).onResult(resCode, null);
                    }
                    return;
                }
            }
            // When the code is 0 or missing but there is no data array, the callback is not
            // called.
            if (jsonData.has("data")) {
                JSONArray aJsName = jsonData.getJSONArray("data");
                for (int i = 0; i < aJsName.length(); i++) {
                    BasicSampleDataStreamBean basicSampleDataStreamBean = new BasicSampleDataStreamBean();
                    JSONObject oJsInfo = aJsName.getJSONObject(i);
                    basicSampleDataStreamBean.setId(oJsInfo.getString("flow_text_id"));
                    basicSampleDataStreamBean.setTitle(oJsInfo.getString("flow_name"));
                    basicSampleDataStreamBean.setUnit(oJsInfo.getString("flow_unit"));
                    // max and min arrive as strings. A non-numeric one throws, and the whole reply
                    // is then reported as -1 with no partial list.
                    basicSampleDataStreamBean.setMaximal_value(Double.parseDouble(oJsInfo.getString("max")));
                    basicSampleDataStreamBean.setLeast_value(Double.parseDouble(oJsInfo.getString("min")));
                    list.add(basicSampleDataStreamBean);
                }
                if (callback != null) {
                    ((SampleFlowResultHandler) callback).onResult(0, list);
                }
            }
        } catch (Exception  e ) {
            if (callback == null) {
                return;
            }
            ((SampleFlowResultHandler) callback).onResult(-1, null);
        }
    }
}
