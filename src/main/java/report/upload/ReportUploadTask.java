/*
 * Uploads report packets one at a time, always posting the head of cloudDataList; each accepted
 * packet is removed and the next post starts, so the caller's list shrinks in place. A packet
 * whose reply is not accepted is posted again after a 5-second pause, up to three attempts per
 * packet. When the list empties or the attempts run out, the report file is deleted. Unless
 * cccReport is set or reportFile is non-empty, the callback then gets a Bundle or error 1.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import cloud.CloudHttpClient;
import app.meltetia.UploadResult;
import files.FileUtils2;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseCallbackManager;

/**
 * 报告上传
 */
public final class ReportUploadTask extends BaseCallbackManager {
    /**
     * Action id that AdasReportUploader uses to start this task and that each override here
     * checks.
     */
    static final int UPLOAD_REPORT_DATA = 20738;

    /**
     * Reset to 3 after each accepted packet, so every packet gets its own three attempts: 3→2
     * retry, 2→1 retry, 1→0 give up.
     */
    public int retriesLeft = 3;//上传出错重试次数
    public String remoteType;
    public String reportFile;
    public String userId;
    public String userName;
    public List<CloudData> cloudDataList;
    public boolean cccReport = false;
    public String  cacheFilePath = "";
    public UploadResult uploadResult;

    public ReportUploadTask(Context context) {
        super(context);
    }

    /**
     * Only failures of the upload action are reported, and only when a callback is set.
     */
    @Override
    public final void onFailure(int actionId, int errorCode, Object msgObj) {
        if (actionId == UPLOAD_REPORT_DATA) {
        if (callback != null) {
            callback.onError(1);
         }
        }
    }

    @Override
    public final void onSuccess(int actionId, Object retObj) {
        if (actionId == UPLOAD_REPORT_DATA) {
        // Also catches the Boolean that doInBackground returns for an empty list, which ends as
        // error 1.
        if (retObj == null || !(retObj instanceof UploadResult)) {
            this.callback.onError(1);
            return;
        }
        UploadResult uploadResult = (UploadResult) retObj;
        this.uploadResult = uploadResult;
        if (uploadResult.isSuccess()) {
            retriesLeft = 3;
            if (this.cloudDataList.size() > 0) {
                this.cloudDataList.remove(0);
            }
            if (this.cloudDataList.size() > 0) {
                load(UPLOAD_REPORT_DATA, true);
            } else {
                CoreUtils.logInfo("XEE","*********所有数据上传成功********"+" isCCCReport:"+cccReport+" url:"+uploadResult.getUrl());
                //删除上传的文件
                deleteReportFile();
                // These values come from the last packet's reply, and doInBackground sets the URL
                // and ids only for type "3" packets.
                if (!cccReport&&TextUtils.isEmpty(reportFile)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("report_url", uploadResult.getUrl());
                    bundle.putBoolean("isSuccess", true);
                    bundle.putString("remote_type", remoteType);
                    bundle.putString("report_type", uploadResult.getReport_type());
                    bundle.putString("diagnose_record_id", uploadResult.getReport_id());
                    bundle.putString("user_id", userId);
                    bundle.putString("user_name", userName);
                    callback.onResult(bundle);
                }
            }
        } else if (--retriesLeft == 0) {//上传数据失败，重试3次
            CoreUtils.logErrorTag("XEE","*********所有数据上传失败********");
            //删除上传的文件
            deleteReportFile();
            if (!cccReport&&TextUtils.isEmpty(reportFile)) {
            this.callback.onError(1);
            }
        } else {
            // Sleeps on the thread running onSuccess before posting the same head packet again; an
            // interrupt skips the retry.
            try {
            Thread.sleep(5000L);
            load(UPLOAD_REPORT_DATA, true);
            }
            catch (InterruptedException localInterruptedException) {
            localInterruptedException.printStackTrace();
            }
        }
        }
    }

    @Override
    public final Object doInBackground(int actionId) throws RequestException {
        // Only index 0 is posted here; its removal happens in onSuccess.
        if (actionId == UPLOAD_REPORT_DATA) {
            if (this.cloudDataList.size() > 0) {
                CloudHttpClient httpClient = new CloudHttpClient(context);
                CloudData cloudData = this.cloudDataList.get(0);
                UploadResult uploadResult = new UploadResult();
                uploadResult.setSuccess(false);
                try {
                    String url="";
                    // A configured URL for the key wins; an empty one falls back to the built-in
                    // address.
                    url= httpClient.getUrlByKey("upload_adas_report");
                    CoreUtils.logInfo("XEE","X431_HTT_UPLOAD_REPORT_DATA url:"+url);
                    if (TextUtils.isEmpty(url)) {
                        url="http://api.vendor.example/Home/Adas/upload_adas_report?";
                    }
                    RequestParams requestParams = new RequestParams(null);
                    requestParams.put("serial_no", cloudData.serialNo);
                    requestParams.put("type",cloudData.type);
                    requestParams.put("diagnose_no", cloudData.diagnoseNo);
                    requestParams.put("content", URLEncoder.encode(cloudData.content, "utf-8"));
                    requestParams.put("bag_no", cloudData.bagNo);
                    CoreUtils.logInfo("XEE","--->ADAS开始上传:" + cloudData.toString());
                    String json = httpClient.post(url, requestParams);
                    CoreUtils.logErrorTag("XEE","--->ADAS上传返回json:" + json);
                    try {
                        JSONObject jObj = new JSONObject(json);
                        // Code 0 marks acceptance. For type "3", data is parsed as an object with
                        // report_url, report_type and diagnose_record_id when it contains "{";
                        // otherwise it is taken as the URL itself.
                        if (jObj.getInt("code") == 0) {
                            if (cloudData.type.equals("3")) {
                                if (jObj.getString("data").contains("{")) {
                                    JSONObject jObj2 = new JSONObject(jObj.getString("data"));
                                    uploadResult.setUrl(jObj2.getString("report_url"));
                                    uploadResult.setReport_type(jObj2.getString("report_type"));
                                    uploadResult.setReport_id(jObj2.getString("diagnose_record_id"));
                                } else {
                                    uploadResult.setUrl(jObj.getString("data"));
                                }
                            }
                            uploadResult.setSuccess(true);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    return uploadResult;
                } catch(UnsupportedEncodingException e){
                    Log.e("XEE","--->上传失败UnsupportedEncodingException :" + e.toString());
                    e.printStackTrace();
                }catch (RequestException e) {
                    Log.e("XEE","--->上传失败:" + e.toString());
                    e.printStackTrace();
                }
                return uploadResult;
            }
            return Boolean.valueOf(true);
        }
        return Boolean.TRUE;
    }

    /**
     * reportFile comes from the first packet's fileName; an empty name deletes nothing.
     */
    public final void deleteReportFile() {
        if (!TextUtils.isEmpty(reportFile)) {
            FileUtils2.deleteFile(reportFile);
            CoreUtils.logInfo("XEE","删除文件:" + reportFile);
        }
    }
}
