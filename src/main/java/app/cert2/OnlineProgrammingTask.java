/*
 * Runs online programming and certificate requests as background jobs selected by an integer
 * request code, and routes each outcome back to the programming dialog. Callers set the public
 * fields a code needs (fileRequestParam, ecuJobInfo, reportContent, bindAuthCode, fileRequestJson)
 * and then call execute with that code. doInBackground reads those fields, builds a body and posts
 * it through the MasAction singleton. onSuccess and onFailure hand most results to the callback,
 * but count the flash-result upload (502) and save its report locally when it fails, and chain
 * device registration (505) into authorization-code binding (504).
 */
package app.cert2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;

import user.UserInfo;

import app.dialog.LoadingDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ecu.payload.ZalreRenFeedbackBody;
import app.ecu.payload.ZalreRenFillFeedback;
import app.ecu.payload.ZalreRenRequest;
import app.ecu.payload.EcuCertFeedbackBody;
import app.ecu.payload.EcuCertFillFeedback;
import app.ecu.payload.EcuCertRequest;
import app.ecu.payload.EcuCertRequestBody;
import app.ecu.payload.MasFileRequestParam;
import app.ecu.payload.MasReportContent;

import app.util2.CoreUtils;
import app.mas.MasAction;
import app.device2.LoginHelper;
import app.rentebex.SoftDatabase;

import toast.ToastUtils;
import json.JsonUtils2;
import json.JsonParser;
import prefs.PreferenceStore;
import files.FileUtils2;
import task.AsyncRequestTask;
import app.programming.ProgrammingCallback;
import app.http.RequestException;

/**
 * One instance can execute several codes in turn, and each run reads whatever the shared fields
 * hold at that moment.
 */
public final class OnlineProgrammingTask extends AsyncRequestTask {
    /**
     * Taken from the static DiagnoseActivity.reporter at construction and used only to record the
     * 72/00 and 72/01 outcomes of request 502.
     */
    public DiagnoseActivity diagnoseReporter;
    public ProgrammingCallback callback;// 回调
    public MasReportContent ecuJobInfo;// ECU上传数据
    public String reportContent;// 升级任务上传结果缓存文件内容
    /**
     * Copied to AppInitializer.renteBexId in the constructor and used as the prefix of saved
     * report file names.
     */
    public String renteBexId;
    /**
     * True only when AppInitializer.getProjectCode returns 1 for this context.
     */
    public boolean isProjectCodeOne;
    /**
     * Read once from the "serialNo" preference; it keys the download-path lookup and is sent as
     * the device id in request 509.
     */
    public String serialNo;

    /**
     * requestVin, requestState, requestMessage and requestTime are written together by
     * startNotifyRequest and read only by request 501.
     */
    public int requestState;// notify请求下载状态
    public long requestTime;// notify请求下载的时间
    public String requestVin;// notify请求下载的车型
    public String requestMessage;// notify请求下载的消息

    /**
     * Kept so that the dialog's own callbacks can dismiss it and reset this field to null.
     */
    public AuthCodeDialog bindAuthDialog = null;
    public String bindAuthCode;//输入的车辆授权码

    /**
     * Supplies the serial number that names the report directory in saveEcuReport.
     */
    public PreferenceStore dataStore;
    /**
     * Read by most request codes; 510, 511, 512 and 514 return an empty string instead of posting
     * when it is null.
     */
    public MasFileRequestParam fileRequestParam;// 请求号类的入参
    /**
     * While this is empty, request 500 sends nothing and returns null; 503 is gated the same way
     * by ecuCertKey.
     */
    public String vehicleModelCode;
    public String ecuCertKey;

    /**
     * Request 513 parses this as its starting JSON object and adds the common fields to it.
     */
    public String fileRequestJson;// 请求文件JSON串(用于车型授权文件请求)

    /**
     * Resolves the project code, the device serial number and the download path that gate requests
     * 500 and 503; no request is started here.
     */
    public OnlineProgrammingTask(Context context, ProgrammingCallback callback, String renteBexId) {
        super(context);
        this.callback = callback;

        int projectCode;
        this.renteBexId = renteBexId;
        AppInitializer.renteBexId = this.renteBexId;
        projectCode = AppInitializer.getProjectCode(context);
        this.isProjectCodeOne = false;
        // A project code of 1 sets isProjectCodeOne to true; any other value, such as 0 or 2,
        // leaves it false.
        if (1 == projectCode) {
            this.isProjectCodeOne = true;
        }
        CoreUtils.logDebug("MasProgrammingFunction", "MasOnLineProgrammingDialog mRenteBexId:", this.renteBexId, " projectCode: ", projectCode);

        dataStore = PreferenceStore.getInstance(this.context);
        diagnoseReporter = DiagnoseActivity.reporter;

        serialNo = PreferenceStore.getInstance(this.context).getString("serialNo", "");
        // ecuCertKey and vehicleModelCode always hold the same download path. The useRenteBexId
        // switch only decides whether the lookup is keyed by package id or by project name.
        if(GDApplication.useRenteBexId)
        {
            ecuCertKey=SoftDatabase.getInstance(this.context).getDownloadPath(serialNo, this.renteBexId);
            this.vehicleModelCode= SoftDatabase.getInstance(this.context).getDownloadPath(serialNo, this.renteBexId);
        }
        else{
            ecuCertKey=SoftDatabase.getInstance(this.context).getDownloadPath(serialNo, AppInitializer.getProjectName(context));
            this.vehicleModelCode= SoftDatabase.getInstance(this.context).getDownloadPath(serialNo,AppInitializer.getProjectName(context));
        }


    }

    /**
     * Returns the raw response, usually the String from postRequest, or null when a branch sends
     * nothing, swallows an exception or the code is unknown. A fall-through returns the result of
     * the last branch reached, so when binding fails the caller receives the 505 or 506 response
     * under code 504.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        Object rstObject = null;
        MasAction masAction = null;
        String userId = null;
        switch (requestCode) {
            case 500: {
                // With an empty path nothing is sent and rstObject stays null.
                if (StringUtils.isEmpty(vehicleModelCode)) {
                    break;
                }
                try {
                    masAction = MasAction.getInstance(context);
                    // Exceptions are logged and swallowed here, so the caller gets null rather
                    // than a thrown failure.
                    rstObject = masAction.requestFile(fileRequestParam);
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_REQUEST_FILELIST_CODE Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                break;
            }
            case 501: {// 上报下载状态 ： 开始下载，下载完成，下载失败
                try {
                    masAction = MasAction.getInstance(context);
                    // All five arguments come from fields that startNotifyRequest sets just before
                    // it executes 501.
                    rstObject = masAction.reportDownloadMonitor(requestVin, requestState, requestMessage, requestTime, fileRequestParam);
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_NOTIFY_REQUEST_STATE_CODE Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                break;
            }
            case 502: {
                try {
                    masAction = MasAction.getInstance(context);
                    // ecuJobInfo must be set before code 502 is executed.
                    rstObject = masAction.uploadFlashResult(ecuJobInfo);
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_UPLOAD_PROGRAMMING_RESULT Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                break;
            }
            case 504: {// 绑定授权码
                try {
                    masAction = MasAction.getInstance(context);
                    // bindAuthCode is filled by the dialog built in showBindAuthDialog before it
                    // executes 504.
                    rstObject = masAction.bindAuthorizationCode(bindAuthCode);
                    break;
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_BIND_AUTH_CODE Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                // 异常时继续执行设备注册
            }
            case 505: {
                try {
                    String deviceSerialNo = PreferenceStore.getInstance(context).getString("serialNo", "");
                    // A stored UserInfo supplies the user name; without one the "user_id"
                    // preference is used instead.
                    UserInfo user = PreferenceStore.getInstance(context).getObject(UserInfo.class);
                    if (user!=null) userId = user.getUser_name();
                    else userId = PreferenceStore.getInstance(context).getString("user_id");
                    masAction = MasAction.getInstance(context);
                    rstObject = masAction.registerEquipment(deviceSerialNo, userId, "", "", "");
                    break;
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_REGISTER_CODE Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                // 异常时继续执行诊断设备证书请求
            }
            case 506: {// 诊断设备证书请求
                ZalreRenRequest zalreRenRequest;
                String certificate;

                // Factory type "9" selects the "dhDevicesCert2048" certificate and copies the
                // factory type onto the request; any other type, or a null fileRequestParam, uses
                // the default loadCertificate call.
                if (fileRequestParam != null && "9".equalsIgnoreCase(fileRequestParam.getFactoryType())) {
                    certificate = AppInitializer.loadCertificate("dhDevicesCert2048");
                    zalreRenRequest = new ZalreRenRequest(certificate);
                    zalreRenRequest.setFactoryType(fileRequestParam.getFactoryType());
                } else {
                    certificate = AppInitializer.loadCertificate("");
                    zalreRenRequest = new ZalreRenRequest(certificate);
                }

                // This branch has no catch, so an exception from loading the certificate or from
                // certifyEquipment leaves doInBackground, also when it is reached by fall-through
                // from 504 or 505.
                masAction = MasAction.getInstance(context);
                rstObject = masAction.certifyEquipment(zalreRenRequest);
                break;
            }
            /*
                根据VIN请求VIN码相关信息 获取VSN
            */
            case 510: {
                masAction = MasAction.getInstance(context);
                // A null parameter yields an empty string, not null, and nothing is posted.
                if (fileRequestParam == null) {
                    CoreUtils.logErrorTag("MasAction", "requestInstantiatedVehicleModelCode fileRequestParam is null");
                    rstObject = "";
                    break;
                }
                // fillFileRequest runs before the getters below are read, so any values it sets on
                // the parameter are the ones sent.
                masAction.fillFileRequest(fileRequestParam);
                JSONObject requestJson = new JSONObject();
                try {
                    JSONObject paramJson = new JSONObject();
                    // Service mode 3 sends a flat body with reqTime and posts to the path without
                    // /MAS; any other mode nests the user and version fields under "param", adds
                    // taskID (current milliseconds) and taskTime, and posts under the /MAS prefix.
                    if (MasAction.serviceMode == 3) {
                        requestJson.put("userid", fileRequestParam.getUserid());
                        requestJson.put("vin", fileRequestParam.getVin());
                        requestJson.put("softversion", MasAction.softVersion);
                        requestJson.put("flashversion", MasAction.flashVersion);
                        requestJson.put("appversion", MasAction.appVersion);
                        requestJson.put("deviceid", MasAction.deviceId);
                        requestJson.put("dptokens", MasAction.dpToken);
                        requestJson.put("jsonver", "V1.00.001");
                        requestJson.put("reqTime", masAction.getCurrentTime());
                    } else {
                        paramJson.put("userid", fileRequestParam.getUserid());
                        paramJson.put("vin", fileRequestParam.getVin());
                        paramJson.put("softversion", MasAction.softVersion);
                        paramJson.put("flashversion", MasAction.flashVersion);
                        paramJson.put("appversion", MasAction.appVersion);
                        paramJson.put("deviceid", MasAction.deviceId);
                        requestJson.put("param", paramJson);
                        requestJson.put("dptokens", MasAction.dpToken);
                        requestJson.put("jsonver", "V1.00.001");
                        requestJson.put("taskID", String.valueOf(System.currentTimeMillis()));
                        requestJson.put("taskTime", masAction.getCurrentTime());
                    }
                } catch (JSONException e) {
                    // On a JSONException the partly filled object is still posted below.
                    CoreUtils.logErrorTag("MasAction", "requestInstantiatedVehicleModelCode JSONException:", e.getMessage());
                }
                rstObject = masAction.postRequest(requestJson.toString(), masAction.buildFullUrl(
                        MasAction.serviceMode == 3 ? "/api/app/aftersale/vsn" : "/MAS/api/app/aftersale/vsn"));
                break;
            }
            /**
             * 请求诊断代理功能授权
             */
            case 511: {
                // Unlike 510, this body is always flat and always goes to the path without the
                // /MAS prefix, whatever the service mode.
                masAction = MasAction.getInstance(context);
                if (fileRequestParam == null) {
                    CoreUtils.logErrorTag("MasAction", "requestDiagnoseProxy fileRequestParam is null");
                    rstObject = "";
                    break;
                }
                masAction.fillFileRequest(fileRequestParam);
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("userid", fileRequestParam.getUserid());
                    requestJson.put("vin", fileRequestParam.getVin());
                    requestJson.put("softversion", MasAction.softVersion);
                    requestJson.put("flashversion", MasAction.flashVersion);
                    requestJson.put("appversion", MasAction.appVersion);
                    requestJson.put("deviceid", MasAction.deviceId);
                    requestJson.put("dptokens", MasAction.dpToken);
                    requestJson.put("jsonver", "V1.00.001");
                    requestJson.put("reqTime", masAction.getCurrentTime());
                } catch (JSONException e) {
                    CoreUtils.logErrorTag("MasAction", "requestDiagnoseProxy JSONException:", e.getMessage());
                }
                rstObject = masAction.postRequest(requestJson.toString(), masAction.buildFullUrl("/api/app/aftersale/auth-file"));
                break;
            }
            /**
             * 请求车辆钥匙的补充
             */
            case 512: {
                // The body matches 511 plus a taskID holding the current time in milliseconds.
                masAction = MasAction.getInstance(context);
                if (fileRequestParam == null) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling fileRequestParam is null");
                    rstObject = "";
                    break;
                }
                masAction.fillFileRequest(fileRequestParam);
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("userid", fileRequestParam.getUserid());
                    requestJson.put("vin", fileRequestParam.getVin());
                    requestJson.put("softversion", MasAction.softVersion);
                    requestJson.put("flashversion", MasAction.flashVersion);
                    requestJson.put("appversion", MasAction.appVersion);
                    requestJson.put("deviceid", MasAction.deviceId);
                    requestJson.put("dptokens", MasAction.dpToken);
                    requestJson.put("jsonver", "V1.00.001");
                    requestJson.put("taskID", String.valueOf(System.currentTimeMillis()));
                    requestJson.put("reqTime", masAction.getCurrentTime());
                } catch (JSONException e) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling JSONException:", e.getMessage());
                }
                rstObject = masAction.postRequest(requestJson.toString(), masAction.buildFullUrl("/api/app/aftersale/ecu-key"));
                break;
            }
            /**
             * 车辆钥匙补充文件
             */
            case 513: {
                masAction = MasAction.getInstance(context);
                // Preset to an empty string, so an empty fileRequestJson or one that fails to
                // parse returns "" instead of null.
                rstObject = "";
                if (TextUtils.isEmpty(fileRequestJson)) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling fileRequestParam is null");
                    break;
                }
                try {
                    // Keys already present in fileRequestJson are kept, and the puts below
                    // overwrite any of the same name; a caller-supplied "userid", for instance, is
                    // replaced by MasAction.userName.
                    JSONObject requestJson = new JSONObject(fileRequestJson);
                    requestJson.put("userid", MasAction.userName);
                    requestJson.put("softversion", MasAction.softVersion);
                    requestJson.put("flashversion", MasAction.flashVersion);
                    requestJson.put("appversion", MasAction.appVersion);
                    requestJson.put("deviceid", MasAction.deviceId);
                    requestJson.put("dptokens", MasAction.dpToken);
                    requestJson.put("jsonver", "V1.00.001");
                    requestJson.put("taskID", String.valueOf(System.currentTimeMillis()));
                    requestJson.put("reqTime", masAction.getCurrentTime());
                    rstObject = masAction.postRequest(requestJson.toString(), masAction.buildFullUrl("/api/app/aftersale/car-auth-file"));
                } catch (JSONException e) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling JSONException:", e.getMessage());
                }
                break;
            }
            /**
             * 车辆钥匙还原
             */
            case 514: {
                masAction = MasAction.getInstance(context);
                // This branch returns the same empty-string default as 513, but its gate is a null
                // fileRequestParam.
                rstObject = "";
                if (fileRequestParam == null) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling fileRequestParam is null");
                    break;
                }
                masAction.fillFileRequest(fileRequestParam);
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("userid", MasAction.userName);
                    requestJson.put("softversion", MasAction.softVersion);
                    requestJson.put("flashversion", MasAction.flashVersion);
                    requestJson.put("appversion", MasAction.appVersion);
                    requestJson.put("deviceid", MasAction.deviceId);
                    requestJson.put("dptokens", MasAction.dpToken);
                    requestJson.put("jsonver", "V1.00.001");
                    // Only ecuId and vin come from the parameter; the user id is
                    // MasAction.userName, not the parameter's userid.
                    requestJson.put("ecuId", fileRequestParam.getEcuId());
                    requestJson.put("vin", fileRequestParam.getVin());
                    requestJson.put("reqTime", masAction.getCurrentTime());
                    rstObject = masAction.postRequest(requestJson.toString(), masAction.buildFullUrl("/api/app/aftersale/key-restore"));
                } catch (JSONException e) {
                    CoreUtils.logErrorTag("MasAction", "requestVehicleKeyFilling JSONException:", e.getMessage());
                }
                break;
            }
            case 503: {
                // Same flow as 500, gated by ecuCertKey instead of vehicleModelCode.
                if (StringUtils.isEmpty(ecuCertKey)) {
                    break;
                }
                try {
                    masAction = MasAction.getInstance(context);
                    rstObject = masAction.requestFile(fileRequestParam);
                } catch (Exception e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "doInBackground REQ_REQUEST_BECINFO_CODE Exception="
                            , e.toString());
                    e.printStackTrace();
                }
                break;
            }
            case 507: {//Ecu证书请求
                // fileRequestParam is read here without a null check, so it must be set before 507
                // is executed.
                String vin = fileRequestParam.getVin();
                String sysname = fileRequestParam.getSysname();
                String partnum = fileRequestParam.getPartnum();
                String traceCode = fileRequestParam.getTraceCode();
                //需要传参：sysname，partnum，trace code
                EcuCertRequestBody ecuCertRequestBody = new EcuCertRequestBody(partnum, sysname, traceCode);

                // sim卡信息
                ecuCertRequestBody.setSim1Iccid(fileRequestParam.getSim1Iccid());
                // The SIM fields of the parameter are copied one-for-one onto the body.
                ecuCertRequestBody.setSim1Imei(fileRequestParam.getSim1Imei());
                ecuCertRequestBody.setSim1Imsi(fileRequestParam.getSim1Imsi());
                ecuCertRequestBody.setSim2Iccid(fileRequestParam.getSim2Iccid());
                ecuCertRequestBody.setSim2Imei(fileRequestParam.getSim2Imei());
                ecuCertRequestBody.setSim2Imsi(fileRequestParam.getSim2Imsi());

                // The request carries a list of ECU bodies; this branch always sends exactly one.
                ArrayList<EcuCertRequestBody> ecuCertRequestBodies = new ArrayList<EcuCertRequestBody>();
                ecuCertRequestBodies.add(ecuCertRequestBody);

                EcuCertRequest ecuCertRequest = new EcuCertRequest(vin, ecuCertRequestBodies);
                ecuCertRequest.setFactoryType(fileRequestParam.getFactoryType());
                masAction = MasAction.getInstance(context);
                ecuCertRequest.setReqTime(masAction.getCurrentTime());
                ecuCertRequest.setUserId(MasAction.userName);
                ecuCertRequest.setDeviceId(MasAction.deviceId);
                ecuCertRequest.setDptokens(MasAction.dpToken);

                // Gson serialises the request object's fields directly into the posted JSON body.
                Gson gson = new Gson();
                String requestParams = gson.toJson(ecuCertRequest);
                CoreUtils.logDebug("MasAction", "ecuCertRequest requestParams built");
                String url;
                if (MasAction.serviceMode == 3) {
                    url = masAction.buildFullUrl("/api/app/aftersale/cert");
                } else {
                    url = masAction.buildFullUrl("/MAS/api/app/aftersale/cert");
                }
                rstObject = masAction.postRequest(requestParams, url);
                break;
            }
            case 508: {// 上传Ecu证书下载证书结果
                ArrayList<EcuCertFeedbackBody> ecuCertFeedbackBodies = new ArrayList<EcuCertFeedbackBody>();
                // reportContent must hold JSON for one EcuCertFeedbackBody and ecuJobInfo supplies
                // the vin, so both must be set before 508 is executed.
                EcuCertFeedbackBody ecuCertFeedbackBody = JsonParser.getInstance().fromJson(reportContent, EcuCertFeedbackBody.class);
                ecuCertFeedbackBodies.add(ecuCertFeedbackBody);
                String vin = ecuJobInfo.getVin();

                EcuCertFillFeedback ecuCertFillFeedback = new EcuCertFillFeedback(vin, ecuCertFeedbackBodies);
                masAction = MasAction.getInstance(context);
                ecuCertFillFeedback.setReqTime(masAction.getCurrentTime());
                ecuCertFillFeedback.setUserId(MasAction.userName);
                ecuCertFillFeedback.setDeviceId(MasAction.deviceId);
                ecuCertFillFeedback.setDptokens(MasAction.dpToken);

                Gson gson = new Gson();
                String requestParams = gson.toJson(ecuCertFillFeedback);

                String url;
                if (MasAction.serviceMode == 3) {
                    url = masAction.buildFullUrl("/api/app/aftersale/cert-state");
                } else {
                    url = masAction.buildFullUrl("/MAS/api/app/aftersale/cert-state");
                }
                rstObject = masAction.postRequest(requestParams, url);
                break;
            }
            case 509: {// 上传诊断设备证书下载证书结果
                ArrayList<ZalreRenFeedbackBody> deviceRenew = new ArrayList<ZalreRenFeedbackBody>();

                ZalreRenFeedbackBody zalreRenFeedbackBody = new ZalreRenFeedbackBody();
                zalreRenFeedbackBody.setDefectCode(ecuJobInfo.getDefectCode());
                // The device id here is the serial number read at construction, not
                // MasAction.deviceId, and the wrapper gets no separate device id.
                zalreRenFeedbackBody.setDeviceId(serialNo);
                zalreRenFeedbackBody.setJobResult(ecuJobInfo.getJobResult());
                deviceRenew.add(zalreRenFeedbackBody);
                ZalreRenFillFeedback zalreRenFillFeedback = new ZalreRenFillFeedback(deviceRenew);

                masAction = MasAction.getInstance(context);
                zalreRenFillFeedback.setReqTime(masAction.getCurrentTime());
                zalreRenFillFeedback.setUserId(MasAction.userName);
                zalreRenFillFeedback.setDptokens(MasAction.dpToken);

                Gson gson = new Gson();
                String requestParams = gson.toJson(zalreRenFillFeedback);

                String url;
                if (MasAction.serviceMode == 3) {
                    url = masAction.buildFullUrl("/api/app/aftersale/equip-cert-state");
                } else {
                    url = masAction.buildFullUrl("/MAS/api/app/aftersale/equip-cert-state");
                }
                rstObject = masAction.postRequest(requestParams, url);
                break;
            }
            // Unknown codes send nothing and return null.
            default:
                break;
        }
        return rstObject;
    }

    /**
     * Only 502 and 505 are interpreted here; every other known code passes the raw result to the
     * callback.
     */
    @Override
    public final void onSuccess(int requestCode, Object rstObject) {
        String result;
        String code = "";
        String message = "";

        CoreUtils.logInfo("MasProgrammingFunction", "onSuccess requestCode:", requestCode);
        switch (requestCode) {
            case 502:// 烧写结果回报 
            {
                if (null != rstObject) {
                    result = (String) rstObject;
                    code = JsonUtils2.getJsonValue(result, "code");
                    message = JsonUtils2.getJsonValue(result, "message");
                    CoreUtils.logDebug("MasProgrammingFunction", "REQ_UPLOAD_PROGRAMMING_RESULT " + " code:", code, " msg:", message);
                    // Success needs a "code" of "200" in the response JSON; any other code, and a
                    // null result, lead to saving the report and recording 72/01 below.
                    if (!StringUtils.isEmpty(code) && code.equals("200")) { // "200"为成功

                        Intent intent = new Intent("upload_mas_ecu_report");
                        // The broadcast goes out before the 72/00 record, and the toast appears
                        // only while the network is reachable.
                        context.sendBroadcast(intent);

                        diagnoseReporter.report("72", "00", 3);
                        if (AppUtils.isNetworkAvailable(context)) {
                            ToastUtils.showToast(context, R.string.report_show_upload_succeed);
                        }

                        // This break skips the failure record that follows the if/else.
                        break;
                    } else {
                        // The report is kept locally when the server answered with a non-200
                        // code. A null response is also kept before the failure count.
                        saveEcuReport(reportContent);
                    }
                } else {
                    saveEcuReport(reportContent);
                }
                /** 仅记录任务上传失败的次数，不记录其它 */
                diagnoseReporter.report("72", "01", 3);
                break;
            }
            case 505: {
                if (null != rstObject) {
                    code = JsonUtils2.getJsonValue((String) rstObject, "code");
                    // Binding (504) starts only after a "200" registration when the serialNo
                    // preference check passes; otherwise 504's failure path hands null to the
                    // dialog. A null registration result does neither, so the dialog gets no
                    // response at all.
                    if (!StringUtils.isEmpty(code) && code.equals("200") && !android.os.StringConcatHelper.isPreferenceEmpty(context, "serialNo")) {
                        execute(504);
                        break;
                    }
                    onFailure(504, 0, null);
                }
                break;
            }
            case 500:
            case 501:
            case 503:
            case 504:
            case 506:
            case 507:
            case 508:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514: {
                // The callback is cast without a check, so it must be a
                // MasOnLineProgrammingDialog; it receives the raw result and the request code.
                if (callback != null) {
                    ((MasOnLineProgrammingDialog) callback).handleResponse(rstObject, requestCode);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * For failed requests, 502 keeps the report and records 72/01, 505 has no case and is ignored,
     * and the other known codes pass the result to the dialog.
     */
    @Override
    public final void onFailure(int requestCode, int state, Object rstObject) {
        CoreUtils.logInfo("MasProgrammingFunction", "onFailure requestCode:", requestCode
                        , " state:", state);
        switch (requestCode) {
            case 502:// 烧写结果回报
            {
                saveEcuReport(reportContent);
                diagnoseReporter.report("72", "01", 3);
                break;
            }
            case 500:
            case 501:
            case 503:
            case 504:
            case 506:
            case 507:
            case 508:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514: {
                if (callback != null) {
                    ((MasOnLineProgrammingDialog) callback).handleResponse(rstObject, requestCode);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * fileName is appended with no separator, so it must start with "/": "/a.txt" gives
     * "<filesDir>/a.txt", while "a.txt" gives "<filesDir>a.txt" outside that directory.
     */
    public final void deleteStoredFiles(Context context, String fileName) {
        String filePath = context.getFilesDir().getPath() + fileName;
        FileUtils2.deleteFile(filePath);
    }

    /**
     * The values go into fields before execute(501) because doInBackground reads them from there
     * rather than taking arguments.
     */
    public final void startNotifyRequest(String vin, int state, String message, long time, MasFileRequestParam fileRequestParam) {
        this.requestVin = vin;
        this.requestState = state;
        this.requestMessage = message;
        this.requestTime = time;
        this.fileRequestParam = fileRequestParam;
        execute(501);
    }

    /**
     * 保存升级报告
     *
     * @param filecontent 文件内容
     */
    public final void saveEcuReport(String filecontent) {
        // Empty content writes no file.
        if (StringUtils.isEmpty(filecontent)) {
            return;
        }
        // Reports go in a directory named by the serial number under the storage base path; mkdirs
        // creates it and any missing parents.
        String filepath = StorageUtils.getBasePath() + dataStore.getString("serialNo", "");
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }

        long now = System.currentTimeMillis();
        Date currentdate = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit second-resolution stamp gives names like
        // "<renteBexId>_yyyyMMddHHmmss.txt". A second save within the same second overwrites
        // the first file.
        String date = format.format(currentdate);

        String filename = renteBexId + "_" + date + ".txt";

        DataOutputStream dos = null;
        try {
            file = new File(filepath, filename);
            // createNewFile returns false for an existing file and the FileOutputStream then
            // truncates it, so an existing name is overwritten.
            file.createNewFile();
            dos = new DataOutputStream(new FileOutputStream(file));
            // writeUTF writes a two-byte length prefix followed by modified UTF-8, so the file is
            // not plain text, and content over 65535 encoded bytes throws, which the catch below
            // logs.
            dos.writeUTF(filecontent);
        } catch (Exception e) {
            CoreUtils.logErrorTag("MasProgrammingFunction", "saveECUReport exception:", e.toString());
            e.printStackTrace();
        } finally {
            // Closing in finally also releases the file when writeUTF throws.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    CoreUtils.logErrorTag("MasProgrammingFunction", "saveECUReport IOException:", e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Entering a code stores it and starts request 504; closing hands a null 504 result to the
     * programming dialog. Both paths dismiss the dialog and clear the field.
     */
    public final AuthCodeDialog showBindAuthDialog() {
        bindAuthDialog = new AuthCodeDialog(context) {
            @Override
            public void onAuthCodeEntered(String authCode) {
                if (null != OnlineProgrammingTask.this.bindAuthDialog) {
                    OnlineProgrammingTask.this.bindAuthDialog.dismiss();
                    OnlineProgrammingTask.this.bindAuthDialog = null;
                }
                // A loading indicator that is already visible is reused rather than shown again.
                if (!LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.showLoading(OnlineProgrammingTask.this.context);
                }
                // The code is stored before execute(504) because doInBackground reads it from the
                // field.
                OnlineProgrammingTask.this.bindAuthCode = authCode;
                OnlineProgrammingTask.this.execute(504);
            }

            @Override
            public void onClose() {
                // The null result tells the programming dialog that no code was entered.
                if (null != OnlineProgrammingTask.this.callback) {
                    ((MasOnLineProgrammingDialog) OnlineProgrammingTask.this.callback).handleResponse(null, 504);
                }
                if (null != OnlineProgrammingTask.this.bindAuthDialog) {
                    OnlineProgrammingTask.this.bindAuthDialog.dismiss();
                    OnlineProgrammingTask.this.bindAuthDialog = null;
                }
            }
        };
        // When requireLogin(context, 1) returns false a toast is shown instead and the dialog is
        // not displayed, but it is still stored and returned.
        if (!LoginHelper.requireLogin(context, 1)) {
            ToastUtils.showToast(context, R.string.onlineprograming_tip_downfile_and_login);
        } else {
            bindAuthDialog.show();
        }

        return bindAuthDialog;
    }
}
