/*
 * Uploads a comparison report built from the report field as task 20753 and hands the raw reply to
 * callback. doInBackground sends the user id, the vehicle fields and the language. It also
 * converts the report's merged JSON array of systems into a system_info list that gives each
 * system its fault codes with their before-repair and after-repair values. onSuccess wraps a
 * non-blank reply in a Bundle under "result". onFailure, or a blank reply, becomes
 * callback.onFailure(1). report must be set before the task runs, and callback before the result
 * arrives.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.module.diagnose.model.BaseicSystemStateMergeBean;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.MergeAPIJsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.locale.LocaleUtils;
import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import json.GsonHolder;
import json.JsonParser;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import config.ConfigStore;

public final class ReportMergeUploader extends BaseCallbackManager {
    /**
     * This is the only source of the request fields, and it is read only in task 20753.
     */
    public ElnoRelOrHistoryInfo report;

    @Override
    public final void onFailure(int taskId, int errorCode, Object obj) {
        ResultCallback2 resultCallback2;
        // Only this path tolerates a null callback. It uses code 1, the same code a blank reply
        // produces.
        if (taskId == 20753 && (resultCallback2 = this.callback) != null) {
            resultCallback2.onFailure(1);
        }
    }

    @Override
    public final void onSuccess(int taskId, Object jsonBody) {
        if (taskId == 20753) {
            // Whitespace-only replies count as blank. The "" that doInBackground returns after a
            // RequestException also maps to onFailure(1) if it is delivered here.
            if (jsonBody == null || jsonBody.toString().trim().equals("")) {
                this.callback.onFailure(1);
                return;
            }
            CoreUtils.logDebug("jdoe", "result:" + jsonBody.toString());
            Bundle bundle = new Bundle();
            bundle.putString("result", jsonBody.toString());
            this.callback.onSuccess(bundle);
        }
    }

    public ReportMergeUploader(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(int i) throws RequestException {
        if (i == 20753) {
            ContextInitializer.init(this.context);
            HttpClient2 httpClient2 = HttpClient2.getInstance(this.context);
            JsonParser.getInstance();
            GsonHolder.getInstance();
            ConfigStore configStore = ConfigStore.getInstance(this.context);
            // u is "" and serves as the user_id default and as the value sent for software_id and
            // mileage_unit.
            String u = "";
            ElnoRelOrHistoryInfo report = this.report;
            String serviceUrl = "http://api.vendor.example/Home/Cloud/upload_compare_report_data";
            try {
                // A non-empty MERGE_REPORT config value replaces the built-in URL.
                String configuredUrl = configStore.getString("MERGE_REPORT");
                if (!TextUtils.isEmpty(configuredUrl)) {
                    serviceUrl = configuredUrl;
                }
                RequestParams params = new RequestParams(null);
                params.put("user_id", PreferenceStore.getInstance(this.context).getString("user_id", u));
                params.put("serial_number", report.getStrSerialNo());
                params.put("software_id", u);
                params.put("vin", report.getStrCarVin());
                params.put("brand", report.getStrcarType());
                params.put("models", report.getStrCarMode());
                params.put("year", report.getStrCarYear());
                params.put("mileage", report.getStrODO());
                params.put("mileage_unit", u);
                params.put("language", LocaleUtils.getLanguage2());
                List<BaseicSystemStateMergeBean> systemStatePojoList = new ArrayList<>();
                List<MergeAPIJsonBean> systemInfoList = new ArrayList<>();
                // A malformed merged report is logged and the upload goes on without system_info.
                try {
                    JSONArray jSONArray = new JSONArray(report.getStrMergedJson());
                    Gson gSon = new Gson();
                    CoreUtils.logDebug("jdoe", "data.length():" + jSONArray.length());
                    int f = 0;
                    while (f < jSONArray.length()) {
                        // optJSONObject gives null for an element that is not an object. Calling
                        // toString on that null throws, so the catch below drops the whole
                        // system_info field.
                        systemStatePojoList.add(gSon.fromJson(jSONArray.optJSONObject(f).toString(), BaseicSystemStateMergeBean.class));
                        f++;
                    }
                    // Each system becomes one entry, and fault_num is the size of its fault code
                    // list. For example, a system with 3 codes gets fault_num 3 and three
                    // fault_list items.
                    for (int i2 = 0; i2 < systemStatePojoList.size(); i2++) {
                        MergeAPIJsonBean apiJsonBean = new MergeAPIJsonBean();
                        apiJsonBean.setSystem_id(systemStatePojoList.get(i2).getSystemId());
                        apiJsonBean.setSystem_uid(systemStatePojoList.get(i2).getSystemUUID());
                        apiJsonBean.setSystem_name(systemStatePojoList.get(i2).getSystemName());
                        apiJsonBean.setFault_num(systemStatePojoList.get(i2).getFaultCodesList().size());
                        ArrayList<MergeAPIJsonBean.FaultListBean> faultList = new ArrayList<>();
                        for (int j = 0; j < systemStatePojoList.get(i2).getFaultCodesList().size(); j++) {
                            MergeAPIJsonBean.FaultListBean faultListBean = new MergeAPIJsonBean.FaultListBean();
                            // The code's title becomes fault_code and its context becomes
                            // fault_description.
                            faultListBean.setFault_code(systemStatePojoList.get(i2).getFaultCodesList().get(j).getTitle());
                            faultListBean.setFault_description(systemStatePojoList.get(i2).getFaultCodesList().get(j).getContext());
                            faultListBean.setBefore_repair(systemStatePojoList.get(i2).getFaultCodesList().get(j).getRepair_before());
                            faultListBean.setAfter_repair(systemStatePojoList.get(i2).getFaultCodesList().get(j).getRepair_after());
                            faultList.add(faultListBean);
                        }
                        apiJsonBean.setFault_list(faultList);
                        systemInfoList.add(apiJsonBean);
                    }
                    String system_info = new Gson().toJson(systemInfoList);
                    CoreUtils.logDebug("jdoe", "system_info数据：" + system_info);
                    // system_info is added only if every element converts without error, so a
                    // partial list is never sent.
                    params.add("system_info", system_info);
                } catch (Exception e) {
                    CoreUtils.logDebug("jdoe", e.getMessage());
                    e.printStackTrace();
                }
                CoreUtils.logInfo("jdoe", "--->开始上传: 组建数据完成,params:" + params.toString());
                CoreUtils.logInfo("jdoe", "--->开始请求: serviceUrl:" + serviceUrl);
                // A RequestException from this post is caught below and logged, and the method
                // returns "" instead of throwing.
                String json = httpClient2.post(serviceUrl, params);
                CoreUtils.logErrorTag("jdoe", "--->上传返回json:" + json);
                return json;
            } catch (RequestException e2) {
                CoreUtils.logErrorTag("jdoe", "--->上传失败:" + e2.toString());
                CoreUtils.logErrorTag("jdoe", "--->上传失败:" + e2.getMessage());
                e2.printStackTrace();
                return u;
            }
        } else {
            // Any other task id returns TRUE without network work, and onSuccess ignores it.
            return Boolean.valueOf(true);
        }
    }
}
