/*
 * Uploads locally cached cloud-diagnosis report files. Each file is read, Base64-decoded and
 * parsed as a JSON object, and the entries of its "data" array become CloudData items handed to
 * CloudDataUploader. For type "1" entries that have no longitude, the current location and network
 * type are filled in first. The static lastReportPath marks the file in flight: another call for
 * the same path fails with -100 until ClearingCallback or an empty parse clears it. uploadReports
 * walks a list one file at a time, and startScheduledUpload retries a single file on a Timer.
 */
package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback2;
import location.LocationManager;
import app.util2.CoreUtils;
import codec.Base64Utils;
import prefs.PreferenceStore;
import files.FileUtils2;
import com.renvenix.x431pro.utils.StringUtils;

public final class ReportUploader2 {
    /**
     * Holds the path of the report currently uploading, with null or "" meaning none. Being
     * static, it is shared by every instance.
     */
    public static String lastReportPath;
    public Timer timer;
    /**
     * The first eleven timer ticks each attempt an upload (counting 10 down to 0), and the twelfth
     * tick reaches -1 and cancels the timer.
     */
    public int retryCount = 11;

    /**
     * Consumes the caller's list from the front, so entries are removed from it. Each file goes
     * through uploadReport, and a success removes the file and recurses on the rest. Any failure
     * ends the batch with onFailure(0) and leaves the failed file and all later files in the list.
     */
    public final void uploadReports(final Context context, final List<File> path, final ResultCallback2 callback) {
        CoreUtils.logErrorTag("msp", "开始本地多条报告上传任务：");
        // A null or empty list counts as success.
        if (path == null || path.isEmpty()) {
            callback.onSuccess(new Bundle());
            return;
        }
        CoreUtils.logErrorTag("msp", "开始本地多条报告上传任务：" + path.size());
        File file = path.get(0);
        ResultCallback2 resultCallback2 = new ResultCallback2() {
            @Override
            public final void onSuccess(Bundle bundle) {
                if (!path.isEmpty()) {
                    path.remove(0);
                    if (path.isEmpty()) {
                        callback.onSuccess(new Bundle());
                    } else {
                        ReportUploader2.this.uploadReports(context, path, callback);
                    }
                }
            }

            @Override
            public final void onFailure(int errorCode) {
                callback.onFailure(0);
            }
        };
        // A missing file is dropped and the next one is tried, with no callback for the missing
        // file itself.
        if (!file.exists()) {
            path.remove(0);
            if (path.isEmpty()) {
                callback.onSuccess(new Bundle());
                return;
            } else {
                uploadReports(context, path, callback);
                return;
            }
        }
        ReportUploader2.this.uploadReport(context, file.getPath(), resultCallback2);
    }

    /**
     * Starts or restarts the retry schedule for one file. An empty path or a missing file does
     * nothing.
     */
    public final void startScheduledUpload(final Context context, final String path) {
        CoreUtils.logErrorTag("msp", "开始本地报告上传任务：".concat(String.valueOf(path)));
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // Resetting the counter gives a restarted schedule the full eleven attempts.
            this.retryCount = 11;
            // The previous timer is cancelled so that only one schedule runs per instance.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            final ResultCallback2 resultCallback2 = new ResultCallback2() {
                @Override
                public final void onSuccess(Bundle bundle) {
                    // A success deletes the local report and stops further attempts.
                    FileUtils2.delete(path);
                    if (ReportUploader2.this.timer != null) {
                        ReportUploader2.this.timer.cancel();
                        ReportUploader2.this.timer = null;
                    }
                }

                @Override
                public final void onFailure(int errorCode) {
                    // uploadReport sends -10 when no entry could be parsed, so retrying cannot
                    // help. Other codes, such as -100 for a path already uploading, leave the
                    // timer running.
                    if (errorCode == -10 && ReportUploader2.this.timer != null) {
                        ReportUploader2.this.timer.cancel();
                        ReportUploader2.this.timer = null;
                    }
                }
            };
            // First attempt after one minute, then every three minutes while retries remain.
            this.timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    ReportUploader2 reportUploader = ReportUploader2.this;
                    reportUploader.retryCount--;
                    if (ReportUploader2.this.retryCount >= 0) {
                        ReportUploader2.this.uploadReport(context, path, resultCallback2);
                    } else if (ReportUploader2.this.timer != null) {
                        ReportUploader2.this.timer.cancel();
                        ReportUploader2.this.timer = null;
                    }
                }
            }, 60000L, 180000L);
            CoreUtils.logErrorTag("msp", "本地报告上传任务已经启动：".concat(String.valueOf(path)));
        }
    }

    /**
     * Uploads one report file through CloudDataUploader. An empty path or a missing file sets
     * lastReportPath to null and returns without calling callback.
     */
    public final void uploadReport(final Context context, final String path, ResultCallback2 callback) {
        CoreUtils.logErrorTag("msp", "上传本地报告：".concat(String.valueOf(path)));
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // A call for the path already in flight is refused with -100, and lastReportPath is
            // left unchanged.
            if (path.equals(lastReportPath)) {
                CoreUtils.logErrorTag("msp", "当前报告正在上传".concat(String.valueOf(lastReportPath)));
                callback.onFailure(-100);
                return;
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                CoreUtils.logErrorTag("msp", "本地报告上传，没有网络");
            }
        } else {
            lastReportPath = null;
            return;
        }
        // The path is claimed before the file is read, so a repeated call for the same file during
        // the upload is refused.
        lastReportPath = path;
        ArrayList<CloudData> arrayList = new ArrayList<>();
        CoreUtils.logInfo("XEE", "开始从此文件读取云诊断报告:".concat(String.valueOf(path)));
        try {
            String string = Base64Utils.decode(FileUtils2.readFile(path));
            if (!TextUtils.isEmpty(string)) {
                JSONArray jSONArray = new JSONObject(string).getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        CloudData incomeRate = new CloudData();
                        incomeRate.serialNo = jSONObject.getString("serial_no");
                        incomeRate.type = jSONObject.getString("type");
                        incomeRate.content = jSONObject.getJSONObject("content").toString();
                        incomeRate.diagnoseNo = jSONObject.getString("diagnose_no");
                        incomeRate.bagNo = jSONObject.getString("bag_no");
                        incomeRate.fileName = path;
                        // Only type "1" entries are enriched, and only when user_lon is empty.
                        // Element 0 of the location array is stored as both user and technician
                        // latitude, element 1 as both longitudes, and element 2 as gpstype. If
                        // content has no user_lon key, getString throws, the catch keeps the
                        // content unchanged, and the entry is still added.
                        if ("1".equals(incomeRate.type)) {
                            try {
                                JSONObject jSONObject2 = new JSONObject(incomeRate.content);
                                if (StringUtils.isEmpty(jSONObject2.getString("user_lon"))) {
                                    String[] locationArray = LocationManager.getInstance(context).getLocationArray();
                                    jSONObject2.put("user_lat", locationArray[0]);
                                    jSONObject2.put("user_lon", locationArray[1]);
                                    jSONObject2.put("gpstype", locationArray[2]);
                                    jSONObject2.put("technician_lat", locationArray[0]);
                                    jSONObject2.put("technician_lon", locationArray[1]);
                                    jSONObject2.put("net_type", "" + PreferenceStore.getInstance(context).getString("netInfo_type"));
                                    jSONObject2.put("is_cache_report", "1");
                                    incomeRate.content = jSONObject2.toString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        arrayList.add(incomeRate);
                    } catch (JSONException e) {
                        // An entry that lacks a field is skipped; the others still go up.
                        e.printStackTrace();
                    }
                }
                if (!arrayList.isEmpty()) {
                    arrayList.get(0).selected = true;
                }
            }
        } catch (Exception e2) {
            // A file that cannot be read, decoded or parsed is deleted. The list then stays empty,
            // which leads to -10 below.
            CoreUtils.logInfo("XEE", " report file read err:" + e2.getMessage());
            FileUtils2.delete(path);
            e2.printStackTrace();
        }
        if (!arrayList.isEmpty()) {
            // ClearingCallback releases lastReportPath when the upload ends in either outcome.
            new CloudDataUploader(context).upload(arrayList, new ClearingCallback(callback));
        } else {
            // The path is released here so that later calls for it are not refused as in-flight.
            callback.onFailure(-10);
            lastReportPath = "";
            Log.e("XEE", "mListCloudData == null");
        }
    }
}
