/*
 * Collects the diagnosis data held by DiagnoseProcessInfoUtil and the current CarInfo into one
 * JSON report, then posts it to a configurable endpoint or caches it on local storage when there
 * is no network. start() loads the report and VIN. If the VIN is missing, it opens a VIN dialog
 * whose VinResultListener later calls buildReportJson(); otherwise it calls buildReportJson()
 * directly. buildReportJson() fills reportJson and uploadContent, then starts request 8980 or
 * hands the text to ReportFileTask. doInBackground() performs the HTTP posts, and
 * onSuccess()/onFailure() pass report id, type and URL to the diagnosis session via
 * updateReportInfo() and give the caller 0 or -1.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.net.BaseCallbackManager;

import app.dialog.LoadingDialog;

import app.diagnose.DiagnoseFragment;

import config.AppConfig;

import prefs.PreferenceStore;

import app.device2.LoginHelper;

import app.device2.DeviceModelUtils;

import app.common.CarInfo;

import app.elnorel.MogoDiagSession;

import app.meltetia.DialogShower;

import app.meltetia.MelteTiaHelper;

import app.diag.DiagnoseFlowManager;

import app.socket.DiagnoseUploader;

import app.util2.CoreUtils;

import executor.BackgroundTaskRunner;

import app.http.RequestException;

import app.http.RequestParams;

import common.SignUtil;

import toast.ToastUtils;

import files.FileUtils2;

import callback.ResultCallback;

import app.net.BaseApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaintainStationUploader extends BaseCallbackManager {
    /**
     * Set by start(); updateReportInfo() passes it to the session's sendReport.
     */
    public Activity activity;
    /**
     * When non-empty, updateReportInfo() sends nothing, and a failed upload deletes the file at
     * this path.
     */
    public String cachedReportPath;
    /**
     * Taken from the 8980 reply; sent as diagnose_record_id by request 8981 and used as the
     * fallback report id.
     */
    public String diagnoseRecordId;
    /**
     * True only when remote reporting is on and the session reports diag type 3; passed to the VIN
     * dialog.
     */
    public boolean isEnabled = false;
    public String plateNumber;
    public CarInfo reportInfo;
    public JSONObject reportJson;
    public String reportType;
    public String reportUrl;
    /**
     * Receives 0 with the report URL when the upload returns one, and -1 in every other outcome of
     * request 8980.
     */
    public ResultCallback reslutCallback;
    /**
     * Captured with uploadContent at the end of buildReportJson(); doInBackground(8980) posts this
     * pair.
     */
    public String serialNumber;
    public UploadUrls urls;
    public String uploadContent;
    public String vin;
    /**
     * Created once on the first start() and reused by later runs; VinResultListener dismisses it.
     */
    public DialogShower vinDialog;
    public VinResultListener vinListener;

    public MaintainStationUploader(Context context) {
        super(context);
        // Endpoints are resolved once here, so later config changes do not affect an existing
        // uploader.
        this.urls = new UploadUrls(context);
    }

    /**
     * Holds the two endpoint addresses, each replaced by the config value under MStationUploadData
     * or MStationUploadPlate when getConfigOrDefault supplies one. Its inherited httpManager and
     * appContext are what doInBackground uses for the posts.
     */
    public final class UploadUrls extends BaseApi {
        public String uploadDataUrl = "https://upload.example/Home/MaintainStation/upload_data";
        public String uploadExtUrl = "https://plate.example/Home/MaintainStation/uploadExtInfo";

        public UploadUrls(Context context) {
            super(context);
            this.uploadDataUrl = MaintainStationUploader.this.getConfigOrDefault("MStationUploadData", this.uploadDataUrl);
            this.uploadExtUrl = MaintainStationUploader.this.getConfigOrDefault("MStationUploadPlate", this.uploadExtUrl);
        }
    }

    /**
     * Must run before any other method, because it creates reportJson and sets activity, callback
     * and reportInfo, which the later steps read.
     */
    public final void start(Activity activity, TextView vinView, ResultCallback resultCallback) {
        this.activity = activity;
        this.reslutCallback = resultCallback;
        this.isEnabled = GDApplication.remoteReportEnabled && MogoDiagSession.getInstance(this.context).isDiagType3();
        if (this.vinDialog == null) {
            this.vinDialog = new DialogShower();
        }
        // A fresh object per run keeps keys from an earlier report, such as report_id, out of the
        // new one.
        this.reportJson = new JSONObject();
        this.reportInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (this.reportInfo == null) {
            // An empty CarInfo stands in when no report is current, so the getters below still
            // have an object to call.
            this.reportInfo = new CarInfo();
        }
        this.vin = this.reportInfo.getVin();
        if (TextUtils.isEmpty(this.vin)) {
            // No VIN known yet: ask for it, the listener continues the report afterwards
            this.vinListener = new VinResultListener(this, vinView, activity);
            this.vinDialog.show(activity, 4897, this.isEnabled, this.vinListener);
            // Both branches return without building the report; the VIN dialog's listener builds
            // it once a VIN is entered, and making the dialog non-cancelable keeps that path from
            // being skipped.
            if (this.vinDialog.dialog != null) {
                this.vinDialog.dialog.setCancelable(false);
                return;
            }
            return;
        }
        DiagnoseUploader.getInstance(this.context).sendDiagnosisResult();
        buildReportJson();
    }

    /**
     * Fills reportJson in separate sections, each in its own try block. A JSON error in one
     * section leaves the keys written so far in place and the later sections still run. At the end
     * it either uploads or caches the text.
     */
    public final void buildReportJson() {
        String currentVin = this.vin;
        EP_VehicleInfo ep_VehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
        try {
            JSONObject vehicleInfo = new JSONObject();
            vehicleInfo.put("vin", currentVin);
            vehicleInfo.put("year", DiagnoseInfo.getInstance().getYear());
            vehicleInfo.put("protocol", DiagnoseConstants.obdCheckProtocal);
            ArrayList<EP_ECUInfoBean> arrECU = ep_VehicleInfo.getArrECU();
            JSONArray ecuArray = new JSONArray();
            if (arrECU != null) {
                for (int ecuIndex = 0; ecuIndex < arrECU.size(); ecuIndex++) {
                    JSONObject ecuJson = new JSONObject();
                    EP_ECUInfoBean ecuBean = arrECU.get(ecuIndex);
                    // An ECU is included only when it has both CAL IDs and CVNs; for example, one
                    // with two CAL IDs but an empty CVN list adds nothing to arrECU.
                    if (!(ecuBean.getArrCalID() == null || ecuBean.getArrCalID().size() == 0 || ecuBean.getArrCVN() == null || ecuBean.getArrCVN().size() == 0)) {
                        JSONArray calIdArray = new JSONArray();
                        for (String calId : ecuBean.getArrCalID()) {
                            calIdArray.put(calId);
                        }
                        ecuJson.put("arrCalID", calIdArray);
                        JSONArray cvnArray = new JSONArray();
                        Iterator<String> cvnIterator = ecuBean.getArrCVN().iterator();
                        while (cvnIterator.hasNext()) {
                            cvnArray.put(cvnIterator.next());
                        }
                        ecuJson.put("arrCVN", cvnArray);
                        ecuJson.put("name", ecuBean.getName());
                        ecuJson.put("vin", ecuBean.getVIN());
                        ecuArray.put(ecuJson);
                    }
                }
            }
            vehicleInfo.put("obd", ep_VehicleInfo.getObd_req());
            vehicleInfo.put("ignition_type", ep_VehicleInfo.getIgnition_Type());
            vehicleInfo.put("odo", ep_VehicleInfo.getODO());
            vehicleInfo.put("mil_status", ep_VehicleInfo.getFaultCodeLampStatus());
            vehicleInfo.put("mil_odo", ep_VehicleInfo.getClearDTCODO());
            vehicleInfo.put("arrECU", ecuArray);
            // 1 when DiagnoseFragment.isLampOn judges the fault lamp status as on, otherwise 0.
            this.reportJson.put("result", DiagnoseFragment.isLampOn(ep_VehicleInfo.getFaultCodeLampStatus()) ? 1 : 0);
            this.reportJson.put("serial_number", this.reportInfo.getSerialNo());
            this.reportJson.put("diagnose_soft_ver", this.reportInfo.getSoftVersion());
            this.reportJson.put("app_ver", this.reportInfo.getApkVersion());
            this.reportJson.put("bin_ver", this.reportInfo.getBin_ver());
            this.reportJson.put("bin_ver", this.reportInfo.getBin_ver());
            // Seconds, not milliseconds: a clock value of 12,345 ms is stored as 12.
            this.reportJson.put("test_time", System.currentTimeMillis() / 1000);
            this.reportJson.put("vehicleInfo", vehicleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The location array is read by position: 0 latitude, 1 longitude, 2 GPS type, 3
            // address, 4 city.
            String[] location = MelteTiaHelper.getInstance(this.context).getLocation();
            JSONObject locationJson = new JSONObject();
            locationJson.put("lat", location[0]);
            locationJson.put("lon", location[1]);
            locationJson.put("gps_type", location[2]);
            locationJson.put("address", location[3]);
            locationJson.put("city", location[4]);
            this.reportJson.put("location", locationJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<BasicFaultCodeBean> arEP_DTC = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
        // faultCodeInfo, readyStateInfo and iupr_data are added only for non-empty lists, so the
        // key is absent rather than empty when no data exists.
        if (arEP_DTC != null && arEP_DTC.size() > 0) {
            try {
                JSONArray faultCodeArray = new JSONArray();
                Iterator<BasicFaultCodeBean> faultCodeIterator = arEP_DTC.iterator();
                while (faultCodeIterator.hasNext()) {
                    BasicFaultCodeBean faultCode = faultCodeIterator.next();
                    JSONObject faultCodeJson = new JSONObject();
                    faultCodeJson.put("sysIDForEP", faultCode.getSysIDForEP());
                    faultCodeJson.put("title", faultCode.getTitle());
                    faultCodeJson.put("context", faultCode.getContext());
                    faultCodeJson.put("status", faultCode.getStatus());
                    faultCodeArray.put(faultCodeJson);
                }
                this.reportJson.put("faultCodeInfo", faultCodeArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<AbbreviationBean> arEP_ReadyData = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
        if (arEP_ReadyData != null && arEP_ReadyData.size() > 0) {
            try {
                JSONArray readyArray = new JSONArray();
                Iterator<AbbreviationBean> readyIterator = arEP_ReadyData.iterator();
                while (readyIterator.hasNext()) {
                    AbbreviationBean readyItem = readyIterator.next();
                    JSONObject readyJson = new JSONObject();
                    readyJson.put("abbreviation", readyItem.getAbbreviation());
                    readyJson.put("name", readyItem.getName());
                    readyJson.put("value", readyItem.getValue());
                    readyJson.put("status", readyItem.getStatus());
                    readyArray.put(readyJson);
                }
                this.reportJson.put("readyStateInfo", readyArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<AbbreviationBean> arEP_IUPR = DiagnoseProcessInfoUtil.getInstance().getArEP_IUPR();
        if (arEP_IUPR != null && arEP_IUPR.size() > 0) {
            try {
                JSONArray iuprArray = new JSONArray();
                Iterator<AbbreviationBean> iuprIterator = arEP_IUPR.iterator();
                while (iuprIterator.hasNext()) {
                    AbbreviationBean iuprItem = iuprIterator.next();
                    JSONObject iuprJson = new JSONObject();
                    iuprJson.put("abbreviation", iuprItem.getAbbreviation());
                    iuprJson.put("name", iuprItem.getName());
                    iuprJson.put("value", iuprItem.getValue());
                    iuprJson.put("status", iuprItem.getStatus());
                    iuprArray.put(iuprJson);
                }
                this.reportJson.put("iupr_data", iuprArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayList<EP_FreezeBean> arEP_Freeze = DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze();
        // Unlike the three sections above, freeze_frame_data is always written, as an empty array
        // when there are no freeze frames.
        try {
            JSONArray freezeArray = new JSONArray();
            if (arEP_Freeze != null && arEP_Freeze.size() > 0) {
                for (int freezeIndex = 0; freezeIndex < arEP_Freeze.size(); freezeIndex++) {
                    EP_FreezeBean freezeBean = arEP_Freeze.get(freezeIndex);
                    JSONObject freezeJson = new JSONObject();
                    freezeJson.put("sysID", freezeBean.getSysID());
                    freezeJson.put("title", freezeBean.getTitle());
                    freezeJson.put("context", freezeBean.getContext());
                    freezeJson.put("status", freezeBean.getStatus());
                    ArrayList<EP_DataStreamBean> arrFreeze = freezeBean.getArrFreeze();
                    JSONArray freezeDataArray = new JSONArray();
                    // A freeze frame without data-stream entries still appears, with an empty
                    // arrFreeze.
                    if (arrFreeze != null && arrFreeze.size() > 0) {
                        for (int dataIndex = 0; dataIndex < arrFreeze.size(); dataIndex++) {
                            EP_DataStreamBean dataStream = arrFreeze.get(dataIndex);
                            JSONObject dataJson = new JSONObject();
                            dataJson.put("title", dataStream.getDsName());
                            dataJson.put("value", dataStream.getValue());
                            dataJson.put("unit", dataStream.getDsUnit());
                            freezeDataArray.put(dataJson);
                        }
                    }
                    freezeJson.put("arrFreeze", freezeDataArray);
                    freezeArray.put(freezeJson);
                }
            }
            this.reportJson.put("freeze_frame_data", freezeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // uploadContent is a snapshot; keys updateReportInfo adds later change reportJson but not
        // this text.
        this.uploadContent = this.reportJson.toString();
        CoreUtils.logInfo("jsmith", "upload json:" + this.uploadContent);
        this.serialNumber = this.reportInfo.getSerialNo();
        if (DeviceModelUtils.isNetworkAvailable(this.context)) {
            // Request code 8980 is the one doInBackground posts as report data and onSuccess
            // parses.
            load(8980, true);
            return;
        }
        // Offline: keep the report in the local cache if there is room for it
        if (FileUtils2.getFreeSpace() > 3) {
            BackgroundTaskRunner runner = BackgroundTaskRunner.getInstance();
            String content = this.uploadContent;
            String serial = this.serialNumber;
            runner.execute(new ReportFileTask(content, serial));
        } else {
            ToastUtils.show(this.context, R.string.sd_no_storage_space);
        }
        // The offline path still notifies the session, with no id, type or URL, so none of those
        // keys are added.
        updateReportInfo("", "", "");
    }

    /**
     * Adds the non-empty values to reportJson and sends the whole object through the session. It
     * does this only when remote reporting is on, the session is diag type 3 and no cached report
     * path is set, so in any other state a call is ignored.
     */
    public final void updateReportInfo(String reportId, String reportType, String reportUrl) {
        if (GDApplication.remoteReportEnabled && MogoDiagSession.getInstance(this.context).isDiagType3() && TextUtils.isEmpty(this.cachedReportPath)) {
            try {
                if (!TextUtils.isEmpty(reportId)) {
                    this.reportJson.put("report_id", reportId);
                }
                if (!TextUtils.isEmpty(reportType)) {
                    this.reportJson.put("report_type", reportType);
                }
                if (!TextUtils.isEmpty(reportId)) {
                    this.reportJson.put("reportUrl", reportUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The second argument is true when no VIN was obtained.
            MogoDiagSession.getInstance(this.context).sendReport(this.activity, TextUtils.isEmpty(this.vin), this.reportJson, true);
        }
    }

    // 8980 uploads the report data, 8981 uploads the plate number for a diagnose record
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Any request code other than 8980 or 8981 returns Boolean.TRUE without a network call. A
        // failed post returns the empty string, which onSuccess cannot parse as JSON.
        String result = "";
        if (requestCode != 8980) {
            if (requestCode != 8981) {
                return Boolean.TRUE;
            }
            UploadUrls api = this.urls;
            String recordId = this.diagnoseRecordId;
            String plate = this.plateNumber;
            try {
                CoreUtils.logInfo("jsmith", "X431_HTT_UPLOAD_REPORT_DATA url:" + api.uploadDataUrl);
                // The sign entry is computed over the four entries above it with the login token,
                // so it has to be added after them.
                HashMap<String, String> map = new HashMap<>();
                map.put("diagnose_record_id", recordId);
                map.put("plate_number", plate);
                map.put("user_id", PreferenceStore.getInstance(api.appContext).getString("user_id"));
                String appId = AppConfig.appId;
                map.put("app_id", appId);
                map.put("sign", SignUtil.sign(LoginHelper.getToken(), map));
                CoreUtils.logDebug("jsmith", "userid=" + PreferenceStore.getInstance(api.appContext).getString("user_id"));
                CoreUtils.logInfo("jsmith",
                        "--->MStation\u5f00\u59cb\u4e0a\u4f20:diagnose_record_id=" + recordId + ",plate_number=" + plate);
                // The reply body is returned as is; onSuccess acts only on request 8980, so this
                // reply is not parsed there.
                String response = api.httpManager.post(api.uploadExtUrl, new RequestParams(map));
                CoreUtils.logVerbose("jsmith", "--->MStation\u4e0a\u4f20\u8fd4\u56dejson:" + response);
                result = response;
            } catch (RequestException e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(this.cachedReportPath)) {
                    FileUtils2.deleteFile(this.cachedReportPath);
                }
            }
            return result;
        }
        UploadUrls api = this.urls;
        String content = this.uploadContent;
        String serial = this.serialNumber;
        try {
            CoreUtils.logInfo("jsmith", "X431_HTT_UPLOAD_REPORT_DATA url:" + api.uploadDataUrl);
            // The report JSON is URL-encoded as UTF-8 before it goes into the form, alongside the
            // serial number and a fixed version of "2".
            RequestParams params = new RequestParams(null);
            params.put("serial_number", serial);
            params.put("content", URLEncoder.encode(content, "utf-8"));
            params.put("version", "2");
            CoreUtils.logInfo("jsmith", "--->MStation\u5f00\u59cb\u4e0a\u4f20:" + content);
            String response = api.httpManager.post(api.uploadDataUrl, params);
            CoreUtils.logVerbose("jsmith", "--->MStation\u4e0a\u4f20\u8fd4\u56dejson:" + response);
            result = response;
        } catch (UnsupportedEncodingException | RequestException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(this.cachedReportPath)) {
                FileUtils2.deleteFile(this.cachedReportPath);
            }
        }
        return result;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Success needs a reply whose code is 0 and that has data. The report id falls back to
        // diagnose_record_id, and the caller gets 0 only when report_url is non-empty. For
        // example, code 0 with data {"diagnose_record_id":"17","report_url":""} calls
        // updateReportInfo("17", "", "") and then gives -1 with an empty URL.
        if (requestCode == 8980) {
            if (result != null) {
                try {
                    JSONObject response = new JSONObject((String) result);
                    if (response.has("code") && response.getInt("code") == 0 && response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data != null) {
                            this.reportType = data.optString("report_type");
                            this.reportUrl = data.optString("report_url");
                            this.diagnoseRecordId = data.optString("diagnose_record_id");
                            updateReportInfo(data.optString("report_id", this.diagnoseRecordId), this.reportType, this.reportUrl);
                            if (!TextUtils.isEmpty(this.reportUrl)) {
                                if (this.reslutCallback != null) {
                                    this.reslutCallback.onResult(0, this.reportUrl);
                                }
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // An unparsable reply, such as the empty string from a failed post, still
                    // notifies the session without ids, then falls through to the -1 result.
                    CoreUtils.logThrowable(e);
                    updateReportInfo("", "", "");
                }
            }
            if (this.reslutCallback != null) {
                this.reslutCallback.onResult(-1, this.reportUrl);
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int statusCode, Object result) {
        // Runs for any request code; it passes reportUrl as it stands, which may be null or left
        // over from an earlier run.
        LoadingDialog.dismissLoading(this.context);
        updateReportInfo("", "", "");
        ResultCallback resultCallback = this.reslutCallback;
        if (resultCallback != null) {
            resultCallback.onResult(-1, this.reportUrl);
        }
    }
}
