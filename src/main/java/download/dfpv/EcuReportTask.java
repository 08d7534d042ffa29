/*
 * Runs the ECU update checks, the download-state notification and the ECU report upload on
 * AsyncRequestTask's background path, each chosen by an event code from 500 to 504. The public
 * entry methods store their inputs in shared fields (userId, accountCode, reportInfo, reportJson,
 * downloadRequest) and then call request with a code. doInBackground reads those fields and calls
 * OemServiceClient, and onSuccess or onFailure hands the result to the DialogCallback. Update
 * checks first look up the installed versions in SoftDatabase by serial number. A report upload
 * that is offline, rejected or failed is written to a timestamped file instead.
 */
package download.dfpv;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.util2.CoreUtils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.net.BaseResponse;

import io.OemServiceClient;

import model.ApiResponse;
import model.BecInfoResponse;
import model.DownloadInfo;
import model.DownloadRecord;
import model.DownloadResult;
import ecu.EcuInfo;
import ecu.EcuReport;
import model.UploadResponse;

import prefs.PreferenceStore;

import json.GsonHolder;
import json.JsonParser;

import task.AsyncRequestTask;

import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;

import callback.DialogCallback;

import app.rentebex.SoftDatabase;

import config.ConfigStore;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EcuReportTask extends AsyncRequestTask {
    /**
     * Holds a JSON object whose "data" array lists EcuInfo entries. Only event 504 reads it, so it
     * must be set before that code is requested.
     */
    public String ecuListJson;
    public DialogCallback callback;
    public OemServiceClient reportService;
    public EcuInfo ecuInfo;
    /**
     * The constructor replaces this default with its softPkgId argument. A package id equal to
     * "DFECU", ignoring case, makes the version checks read the soft version under "DFBF".
     */
    public String renteBexId = "DFECU";
    public String userId;
    public String accountCode;
    public PreferenceStore preferences;
    /**
     * Set from the "dfpv_simulate" preference at construction. When true, uploadReport puts fixed
     * ids into the report in place of the device's own.
     */
    public boolean simulate = false;
    public String serialNo;
    public EcuReport reportInfo;
    public String reportJson;
    public DiagnoseActivity statistics;
    public String softVersion;
    public String apkVersion;
    public String flashVersion;
    public DownloadRecord downloadRequest;
    /**
     * These codes go to request and come back as resultCode in doInBackground, onSuccess and
     * onFailure. Code 501 has no onFailure branch, so a failed download notification is ignored.
     */
    private static final int EVENT_CHECK_DFPV_UPDATE = 500;
    private static final int EVENT_NOTIFY_DOWNLOAD_DFPV = 501;
    private static final int EVENT_REPORT_DFPV = 502;
    private static final int EVENT_CHECK_BEC_UPDATE = 503;
    private static final int EVENT_CHECK_MULTI_DFPV_UPDATE = 504;
    private static final String TAG = EcuReportTask.class.getSimpleName();

    /**
     * Sets up the HTTP, JSON and config singletons and reads the preferences once. Later changes
     * to serialNo or dfpv_simulate are therefore not seen by an existing task.
     */
    public EcuReportTask(Context context, DialogCallback callback, String softPkgId) {
        super(context);
        this.callback = callback;
        reportService = new OemServiceClient(this.context);
        ContextInitializer.init(this.context);
        HttpClient2.init(this.context);
        JsonParser.getInstance();
        GsonHolder.getInstance();
        ConfigStore.init(this.context);
        preferences = PreferenceStore.getInstance(this.context);
        simulate = PreferenceStore.getInstance(this.context).getBoolean("dfpv_simulate", false);
        statistics = DiagnoseActivity.diagnoseReporter;
        serialNo = PreferenceStore.getInstance(this.context).get("serialNo");
        renteBexId = softPkgId;
        CoreUtils.logDebug("HZS" + TAG, "setRenteBexId=" + renteBexId);
    }

    @Override
    public final Object doInBackground(int resultCode) throws RequestException {
        switch (resultCode) {
            case EVENT_CHECK_DFPV_UPDATE:
                apkVersion = AppUtils.getVersionName(context);
                // flashVersion is looked up under renteBexId. softVersion uses "DFBF" only for the
                // DFECU package; for any other package both lookups use the same key and give the
                // same version.
                flashVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);

                if ("DFECU".equalsIgnoreCase(renteBexId)) {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, "DFBF");
                } else {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);
                }

                CoreUtils.logInfo("sarah", "softversion:" + softVersion + "  flashversion：" + flashVersion + "   Apkversion：" + apkVersion);

               // If no soft version is installed, the method returns null without contacting the
               // server.
               if(TextUtils.isEmpty(softVersion)){
                   return null;
               }

                ApiResponse ret = null;
                try {
                    // An exception is swallowed here, so a failed request comes back as a null
                    // result rather than as an exception.
                    ret = reportService.requestFile(userId, accountCode, ecuInfo, softVersion, flashVersion, apkVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            case EVENT_NOTIFY_DOWNLOAD_DFPV:
                try {
                    return reportService.notifyState(userId, accountCode, downloadRequest);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // After a caught exception the switch breaks, and the method returns null at its
                // end.
                break;
            case EVENT_REPORT_DFPV:
                try {
                    return reportService.uploadReport(userId, accountCode, reportInfo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case EVENT_CHECK_BEC_UPDATE:
                apkVersion = AppUtils.getVersionName(context);
                flashVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);

                if ("DFECU".equalsIgnoreCase(renteBexId)) {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, "DFBF");
                } else {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);
                }

                // Unlike event 500, the BEC check is gated on flashVersion, not on softVersion.
                if(TextUtils.isEmpty(flashVersion)){
                    return null;
                }

                BecInfoResponse ret2 = null;
                try {
                    ret2 = reportService.requestBecInfo(userId, accountCode, ecuInfo, softVersion, flashVersion, apkVersion);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return ret2;
            case EVENT_CHECK_MULTI_DFPV_UPDATE:
                apkVersion = AppUtils.getVersionName(context);
                flashVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);

                if ("DFECU".equalsIgnoreCase(renteBexId)) {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, "DFBF");
                } else {
                    softVersion = SoftDatabase.getInstance(context).getVersion(serialNo, renteBexId);
                }

                CoreUtils.logInfo("sarah", "softversion:" + softVersion + "  flashversion：" + flashVersion + "   Apkversion：" + apkVersion);

                // query every ECU of the list and collect the first file entry of each answer
                ApiResponse ret3 = new ApiResponse();
                // The result starts as code 600, so it reports success even when the list ends up
                // empty or parsing fails part way. Only a 702 answer from an ECU replaces this
                // code.
                ret3.setCode(600);
                try {
                    ArrayList<DownloadInfo> infoList = new ArrayList<>();
                    ret3.setBody(infoList);
                    // A JSON or network exception anywhere in the loop is caught below. The
                    // entries collected up to that point are still returned with code 600.
                    JSONArray jsonArray = new JSONObject(ecuListJson).getJSONArray("data");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        EcuInfo item = JsonParser.getInstance().fromJson(jsonArray.getString(index), EcuInfo.class);
                        // ECUs without a part number are never queried.
                        if (TextUtils.isEmpty(item.getPartnum())) {
                            continue;
                        }
                        ApiResponse itemResult = reportService.requestFile(userId, accountCode, item, softVersion, flashVersion, apkVersion);
                        if (itemResult == null) {
                            continue;
                        }
                        int code = itemResult.getCode();
                        // Only answers with code 600, 604 or 606 contribute, and from each one
                        // only the first non-null entry is kept, tagged with that ECU's system
                        // name and OEM soft version. Example: for three ECUs, if the second has an
                        // empty part number and the others answer [null, A, B] and [C], the list
                        // becomes [A, C].
                        if (code == 600 || code == 604 || code == 606) {
                            List<DownloadInfo> body = itemResult.getBody();
                            if (body != null && body.size() > 0) {
                                for (DownloadInfo info : body) {
                                    if (info != null) {
                                        info.setSysName(item.getSysname());
                                        info.setSoftVerOem(item.getSoftver_oem());
                                        infoList.add(info);
                                        break;
                                    }
                                }
                            }
                        } else if (code == 702) {
                            ret3.setCode(code);
                            return ret3;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return ret3;
            default:
                break;
        }
        return null;
    }

    public final void saveReportToFile(String report) {
        Log.e("sarah", "saveECUReport enter");
        CoreUtils.logErrorTag("sarah", "saveECUReport  reportJson:" + report);
        if (StringUtils.isEmpty(report)) {
            return;
        }
        // The serialNo preference is joined directly to the report directory, with no separator
        // added, so the path depends on getReportDir's trailing character. The result of mkdirs is
        // not checked.
        String dir = StorageUtils.getReportDir() + preferences.getString("serialNo", "");
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name has second resolution (14 digits plus ".txt"). Two saves in the same second
        // reuse one file: createNewFile leaves it in place and FileOutputStream overwrites it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String reportFile = dateStr + ".txt";
        try {
            File subfile = new File(dir, reportFile);
            subfile.createNewFile();

            DataOutputStream out = new DataOutputStream(new FileOutputStream(subfile));
            try {
                // writeUTF writes a two-byte length and then modified UTF-8. It throws
                // UTFDataFormatException when the encoded text exceeds 65535 bytes; that exception
                // is caught below and the report is not saved.
                out.writeUTF(report);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the report JSON, stamps the device ids, multiplies the four times by 1000, attaches
     * the file id and serializes the result into reportJson. Then it either uploads or saves the
     * report. With an empty report, reportInfo stays null, the exception is caught and the method
     * returns without uploading or saving.
     */
    public final void uploadReport(String userId, String accountCode, String report) {
        CoreUtils.logInfo("sarah", "uploadReport  data:" + report);
        this.userId = userId;
        this.accountCode = accountCode;
        try {
            EcuReport reportInfo = null;
            if (!StringUtils.isEmpty(report)) {
                reportInfo = JsonParser.getInstance().fromJson(report, EcuReport.class);

                String androidId;
                String deviceId;
                if (simulate) {
                    androidId = "a2011ea8a6737756";
                    deviceId = "986090000100";
                } else {
                    // Outside simulate mode, the ids are the ANDROID_ID setting and the serialNo
                    // preference, which is empty when unset.
                    androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    deviceId = preferences.getString("serialNo", "");
                }

                reportInfo.setAndroidid(androidId);
                reportInfo.setDeviceid(deviceId);

            }
            // Each of the four times is multiplied by 1000 in long arithmetic; for example, 1234
            // becomes 1234000.
            long beforecheckTime = reportInfo.getBeforechecktime() * 1000L;
            long afterTime = reportInfo.getAfterchecktime() * 1000L;
            long startTime = reportInfo.getStarttime() * 1000L;
            long endTime = reportInfo.getEndtime() * 1000L;

            reportInfo.setBeforechecktime(beforecheckTime);
            reportInfo.setAfterchecktime(afterTime);
            reportInfo.setStarttime(startTime);
            reportInfo.setEndtime(endTime);

            // The file id comes from the "dfpv_fileid" preference, or is empty when that
            // preference is unset.
            reportInfo.setFileid(PreferenceStore.getInstance(context).getString("dfpv_fileid", ""));

            // Both forms are kept in fields because doInBackground uploads reportInfo while every
            // fallback path saves reportJson.
            this.reportInfo = reportInfo;
            this.reportJson = JsonParser.getInstance().toJson(this.reportInfo);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // When offline the report is saved directly, and no statistic event is reported.
        if (NetworkUtils.isNetworkAvailable(context)) {
            request(EVENT_REPORT_DFPV);
        } else {
            saveReportToFile(reportJson);
        }
    }

    @Override
    public final void onSuccess(int resultCode, Object obj) {
        switch (resultCode) {
            case EVENT_CHECK_DFPV_UPDATE:
                if (callback != null) {
                    // The result may be null when event 500 found no soft version or the request
                    // failed; it is forwarded to the callback either way.
                    ApiResponse resultWraper = (ApiResponse) obj;
                    callback.onDownloadListResult(resultWraper);
                }
                break;
            case EVENT_NOTIFY_DOWNLOAD_DFPV:
                // A null notification result is not forwarded to the callback.
                if (obj != null) {
                    DownloadResult resultWraper = (DownloadResult) obj;
                    if (callback != null) {
                        callback.onServerMessage(resultWraper);
                    }
                }
                break;
            case EVENT_REPORT_DFPV:
                if (obj != null) {
                    BaseResponse resultWraper = (UploadResponse) obj;
                    Log.e("sarah", "uploadReport  code:" + resultWraper.getCode());
                    // Code 600 means the upload was accepted. The method broadcasts
                    // "notifyUploadDFPVReport", reports event "72"/"00", and returns so that the
                    // failure event below is not sent.
                    if (resultWraper.getCode() == 600) {
                        //uploaded report success
                        resultWraper.getMessage();

                        Intent it = new Intent("notifyUploadDFPVReport");
                        context.sendBroadcast(it);
                        statistics.reportEvent("72", "00", 3);
                        return;
                    } else {
                        //save report to file
                        saveReportToFile(reportJson);
                    }
                } else {
                    saveReportToFile(reportJson);
                }
                // Reached for a rejected upload or a null result, both saved above.
                statistics.reportEvent("72", "01", 3);
                break;
            case EVENT_CHECK_BEC_UPDATE:
                // The BEC result is forwarded even when it is null, for example when no flash
                // version was installed.
                BecInfoResponse resultWraper = (BecInfoResponse) obj;
                if (callback != null) {
                    callback.onBecInfoResult(resultWraper);
                }
                break;
            case EVENT_CHECK_MULTI_DFPV_UPDATE:
                if (callback != null) {
                    ApiResponse resultWraper2 = (ApiResponse) obj;
                    callback.onDownloadListResult(resultWraper2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The userId is stored in the field used by doInBackground and also in the record. The record
     * fields hold the arguments exactly as passed.
     */
    public final void requestDownload(String userId, String accountCode, String fileId, int downFalg, int md5CheckFlag, long monitorTime, String deviceid) {
        this.userId = userId;
        this.accountCode = accountCode;
        downloadRequest = new DownloadRecord();
        downloadRequest.setDownflag(downFalg);
        downloadRequest.setUserid(userId);
        downloadRequest.setFileid(fileId);
        downloadRequest.setMd5checkflag(md5CheckFlag);
        downloadRequest.setMonitortime(monitorTime);
        downloadRequest.setDeviceid(deviceid);
        request(EVENT_NOTIFY_DOWNLOAD_DFPV);
    }

    @Override
    public final void onFailure(int resultCode, int responseCode, Object obj) {
        switch (resultCode) {
            case EVENT_CHECK_DFPV_UPDATE:
                // On failure, each check passes null so the listener still learns that the check
                // ended.
                callback.onDownloadListResult(null);
                break;
            case EVENT_REPORT_DFPV:
                // A transport failure is handled like a rejected upload: the report is saved to
                // file and event "72"/"01" is reported.
                saveReportToFile(reportJson);
                statistics.reportEvent("72", "01", 3);
                break;
            case EVENT_CHECK_BEC_UPDATE:
                callback.onBecInfoResult(null);
                break;
            case EVENT_CHECK_MULTI_DFPV_UPDATE:
                callback.onDownloadListResult(null);
                break;
            default:
                break;
        }

    }
}
