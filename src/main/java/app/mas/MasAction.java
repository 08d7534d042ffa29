/*
 * Sends after-sale diagnostic requests to a remote server: equipment registration, authorization
 * binding, certification, file requests, flash-result reports and download-state notices. The
 * integer serviceMode picks the route family and some field formats. getInstance must run first,
 * because it fills the static fields (context, user name, device serial, token, Android id,
 * versions, debug flag) that every request builder reads. Most senders build an org.json object,
 * wrap it with buildBaseParams to add the token, task id and timestamp, and resolve the path with
 * buildFullUrl. postRequest then performs a blocking OkHttp POST and returns the body text.
 * Registration details can also be written to a per-user file, and hasUnregisterInfo checks
 * whether that file exists.
 */
package app.mas;

import android.content.Context;
import android.os.StringBuilderHelper;
import android.os.StringConcatHelper;
import android.os.ResourceHelper;
import android.os.JsonHelper;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.Gson;

import app.net.BaseApi;

import user.UserInfo;

import prefs.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import dtc.DtcItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;

import helper.ActivityLaunchHelper;

import text.StringFormatter;

import app.cert2.AppInitializer;

import okhttp3.internal.connection.RealCall;

import app.ecu.payload.ZalreRenRequest;
import app.ecu.payload.MasFileRequestParam;
import app.ecu.payload.MasReportContent;

import app.util2.CoreUtils;

import app.rentebex.SoftDatabase;

import files.FileUtils2;

import http.HttpMediaTypes;

/**
 * Extends BaseApi, whose inherited client field postRequest uses to run each call.
 */
public final class MasAction extends BaseApi {
    public static String androidId;
    /**
     * Set by getInstance before the instance is built, since the constructor hands it to BaseApi.
     */
    public static Context context;
    public static String deviceId;
    /**
     * Token read from preferences under a key that includes the device serial. buildBaseParams
     * sends it as dptokens, and certifyEquipment sets it on the certification request.
     */
    public static String dpToken;
    public static MasAction instance;
    public static boolean isDebug;
    /**
     * Selects the route family (1, 2 or 3) and some formats: mode 2 uses dash-separated timestamps
     * and sends null, which org.json treats as removing the key, for some empty values.
     * uploadFlashResult can overwrite it, and the change holds for every later request.
     */
    public static int serviceMode;
    public static String userName;
    public static String appVersion;
    public static String flashVersion;
    public static String softVersion;

    /**
     * Every call overwrites all static fields from the given context, even when the instance
     * already exists, so the latest caller's context, user and versions apply to all later
     * requests. The instance itself is created only once, under a class lock.
     */
    public static MasAction getInstance(Context appContext) {
        context = appContext;
        serviceMode = AppInitializer.getProjectCode(appContext);
        UserInfo userInfo = PreferenceStore.getInstance(appContext).getObject(UserInfo.class);
        // Falls back to the stored login_username when no UserInfo object has been saved.
        userName = (userInfo != null ? userInfo.getUser_name() : PreferenceStore.getInstance(appContext).getValue("login_username"));
        appVersion = AppUtils.getVersionName(appContext);
        deviceId = PreferenceStore.getInstance(appContext).getString("serialNo", "");
        // The key is the prefix plus the serial, so serial "ABC" reads "mas_flash_token_ABC". A
        // missing entry yields an empty token.
        dpToken = PreferenceStore.getInstance(appContext).getString(StringBuilderHelper.newBuilder("mas_flash_token_").append(deviceId).toString(), "");
        androidId = Settings.System.getString(appContext.getContentResolver(), "android_id");
        // Both lines query the same version for the same serial and project name, so flashVersion
        // and softVersion hold equal values.
        flashVersion = SoftDatabase.getInstance(appContext).getVersion(deviceId, AppInitializer.getProjectName(appContext));
        softVersion = SoftDatabase.getInstance(appContext).getVersion(deviceId, AppInitializer.getProjectName(appContext));
        // Chooses between the two base-URL branches in buildFullUrl and the mode 3 login address.
        isDebug = AppInitializer.isTestServer();
        if (instance == null) {
            synchronized (MasAction.class) {
                if (instance == null) {
                    // The constructor reads the static context, so the assignments above must
                    // precede this line.
                    instance = new MasAction();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the registration JSON directly, without buildBaseParams, so no token, task id or
     * timestamp is added. Fields that fail to serialize are logged, and the partial object is
     * still sent.
     */
    public final String registerEquipment(String equipmentId, String contactName, String email, String phone, String country) {
        CoreUtils.logDebug("MasAction", "registerDFMasDiagnosisEquipment start");
        JSONObject request = new JSONObject();
        String value = "";
        String productType = PreferenceStore.getInstance(context).getString("productType", "");
        // In mode 2 the start and end times become null, and org.json put with a null value drops
        // the key, so those fields are omitted. Other modes send them as empty strings.
        if (serviceMode == 2) {
            value = null;
        }
        try {
            request.put("deviceid", equipmentId);
            request.put("devicename", productType);
            request.put("startTime", value);
            request.put("endTime", value);
            request.put("userid", userName);
            request.put("username", contactName);
            request.put("email", email);
            request.put("country", country);
            request.put("phone", phone);
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "registerDFMasDiagnosisEquipment..JSONException", e.toString());
            e.printStackTrace();
        }
        String requestJson = request.toString();
        // The value variable is reused as the route: mode 1 takes the MAS path, and modes 2 and 3
        // share the after-sale register path.
        int mode = serviceMode;
        if (mode == 1) {
            value = "/MAS/api/AfterDiagnosticInstrument/Register";
        } else if (mode == 2 || mode == 3) {
            value = "/api/app/after-sale/register";
        }
        return postRequest(requestJson, buildFullUrl(value));
    }

    /**
     * Returns true only when a file exists at
     * filesDir/masUnregisterInfo/<userName>/<equipmentId>.txt. An empty id returns false without
     * touching storage.
     */
    public final boolean hasUnregisterInfo(String equipmentId) {
        if (StringUtils.isEmpty(equipmentId)) {
            return false;
        }
        String dirPath = ResourceHelper.appendTwoAndBuild(new StringBuilder().append(context.getFilesDir()).append("/masUnregisterInfo/"), userName, "/");
        return FileUtils2.exists(dirPath + StringConcatHelper.concat(equipmentId, ".txt"));
    }

    /**
     * Writes the same fields as registerEquipment, without start and end times, as one JSON line
     * to the path that hasUnregisterInfo checks. The save result is only logged, not returned.
     */
    public final void saveUnregisteredInfo(String equipmentId, String contactName, String email, String phone, String country) {
        String dirPath = ResourceHelper.appendTwoAndBuild(new StringBuilder().append(context.getFilesDir()).append("/masUnregisterInfo/"), userName, "/");
        String fileName = StringConcatHelper.concat(equipmentId, ".txt");
        CoreUtils.logDebug("MasAction", JsonHelper.concatFour("saveUnregisteredInfo dirPath=", dirPath, " fileName:", fileName));
        File file = new File(dirPath);
        // Creates the per-user folder first, so the target directory exists before saveToFile
        // writes.
        if (!file.exists()) {
            file.mkdirs();
        }
        JSONObject info = new JSONObject();
        String productType = PreferenceStore.getInstance(context).getString("productType", "");
        try {
            info.put("deviceid", equipmentId);
            info.put("devicename", productType);
            info.put("userid", userName);
            info.put("username", contactName);
            info.put("email", email);
            info.put("country", country);
            info.put("phone", phone);
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "saveRegisterInfo..JSONException", e.toString());
            e.printStackTrace();
        }
        String infoJson = info.toString();
        CoreUtils.logDebug("MasAction", StringConcatHelper.concat("saveUnregisteredInfo requestParams=", infoJson));
        CoreUtils.logDebug("MasAction", StringFormatter.concat("saveUnregisteredInfo isSave=", FileUtils2.saveToFile(infoJson, dirPath + fileName, false)));
    }

    /**
     * Builds its own envelope rather than using buildBaseParams, so dptokens is absent. It adds a
     * sign from buildSign over the same fields as params. The auth code is included only in mode
     * 1, in both params and the signed string, so the two stay consistent.
     */
    public final String bindAuthorizationCode(String authCode) {
        CoreUtils.logDebug("MasAction", "bindAuthorizationCode start");
        JSONObject request = new JSONObject();
        try {
            request.put("jsonver", "");
            // The task id is the current epoch milliseconds as text, so two calls in the same
            // millisecond share an id.
            request.put("taskID", "" + System.currentTimeMillis());
            request.put("taskTime", getCurrentTime());
            JSONObject params = new JSONObject();
            params.put("userid", userName);
            if (serviceMode == 1) {
                params.put("authcode", authCode);
            }
            params.put("androidid", androidId);
            params.put("deviceid", deviceId);
            request.put("params", params);
            request.put("sign", buildSign(authCode));
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "bindAuthorizationCode JSONException=", e.toString());
            e.printStackTrace();
        }
        String requestJson = request.toString();
        int mode = serviceMode;
        // Modes 1 and 2 yield relative paths resolved by buildFullUrl. Mode 3 yields its login
        // address only when isDebug is set.
        String path = mode == 1 ? "/MAS/api/AfterDiagnosticInstrument/Login" : mode == 2 ? "/api/app/after-sale/login" : (mode == 3 && isDebug) ? "https://mas-test.example/DNA_Mas/api/app/after-sale/login" : "";
        // Mode 3 already uses a complete URL
        return postRequest(requestJson, mode != 3 ? buildFullUrl(path) : path);
    }

    /**
     * Mutates the caller's request object, stamping time, user, device and token, then serializes
     * it with Gson. Mode 3 uses the path without the /MAS prefix; every other mode uses the
     * prefixed one.
     */
    public final String certifyEquipment(ZalreRenRequest zalreRenRequest) {
        zalreRenRequest.setReqTime(getCurrentTime());
        zalreRenRequest.setUserId(userName);
        zalreRenRequest.setDeviceId(deviceId);
        zalreRenRequest.setDptokens(dpToken);
        Gson gson = new Gson();
        return postRequest(gson.toJson(zalreRenRequest), buildFullUrl(serviceMode == 3 ? "/api/app/aftersale/equip-cert" : "/MAS/api/app/aftersale/equip-cert"));
    }

    /**
     * Copies the cached version strings and user name into the parameter. requestFile calls this,
     * so the request reflects the fields from the most recent getInstance.
     */
    public final void fillFileRequest(MasFileRequestParam masFileRequestParam) {
        masFileRequestParam.setApkversion(appVersion);
        masFileRequestParam.setSoftversion(softVersion);
        masFileRequestParam.setFlashversion(flashVersion);
        masFileRequestParam.setUserid(userName);
    }

    /**
     * A null parameter returns null, which differs from the empty string postRequest returns when
     * the call itself fails.
     */
    public final String requestFile(MasFileRequestParam masFileRequestParam) {
        String path = "";
        CoreUtils.logDebug("MasAction", "requestFileOrConfigureData start");
        if (masFileRequestParam == null) {
            CoreUtils.logErrorTag("MasAction", "requestFileOrConfigureData fileRequestParam is null");
            return null;
        }
        fillFileRequest(masFileRequestParam);
        JSONObject request = new JSONObject();
        try {
            request.put("userid", masFileRequestParam.getUserid());
            request.put("", masFileRequestParam.getVin());
            // When updateflag is 3, the part, software and hardware numbers, the version fields
            // and the vendor code are sent as empty strings, while sysname is still sent.
            int updateflag = masFileRequestParam.getUpdateflag();
            request.put("partnum", updateflag == 3 ? "" : masFileRequestParam.getPartnum());
            request.put("", updateflag == 3 ? "" : masFileRequestParam.getSoftnum());
            request.put("hardnum", updateflag == 3 ? "" : masFileRequestParam.getHardnum());
            request.put("sysname", masFileRequestParam.getSysname());
            request.put("softver_sys", updateflag == 3 ? "" : masFileRequestParam.getSoftver_sys());
            request.put("hardver_sys", updateflag == 3 ? "" : masFileRequestParam.getHardver_sys());
            request.put("softver_oem", updateflag == 3 ? "" : masFileRequestParam.getSoftver_oem());
            request.put("hardver_oem", updateflag == 3 ? "" : masFileRequestParam.getHardver_oem());
            String prodate = masFileRequestParam.getProdate();
            // An empty production date in mode 2 becomes null, so put drops the key instead of
            // sending an empty value.
            if (serviceMode == 2 && StringUtils.isEmpty(prodate)) {
                prodate = null;
            }
            // Only mode 1 places the device serial inside params.
            if (serviceMode == 1) {
                request.put("deviceid", deviceId);
            }
            // Trace: with updateflag 3, mode 1 sends an empty prodate and mode 2 sends null, which
            // drops the key. With any other flag, the adjusted prodate from above is sent, so an
            // empty one in mode 2 is dropped and a non-empty one is sent as is.
            String prodateValue = "";
            if (updateflag != 3) {
                prodateValue = prodate;
            } else if (serviceMode == 2) {
                prodateValue = null;
            }
            request.put("prodate", prodateValue);
            request.put("vendorcode", updateflag == 3 ? "" : masFileRequestParam.getVendorcode());
            request.put("updateflag", masFileRequestParam.getUpdateflag());
            request.put("softversion", softVersion);
            request.put("flashversion", flashVersion);
            request.put("appversion", appVersion);
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "requestFileOrConfigureData JSONException:", e.toString());
        }
        String requestJson = buildBaseParams(request);
        // Only modes 1 and 2 choose a route here.
        int mode = serviceMode;
        if (mode == 1) {
            path = "/MAS/api/AfterDiagnosticInstrument/RequestFile";
        } else if (mode == 2) {
            path = "/api/app/after-sale/request-file";
        }
        return postRequest(requestJson, buildFullUrl(path));
    }

    /**
     * A null report returns null before any network work. When file names are given, the first one
     * can reassign the shared serviceMode, which then affects every later request from any caller.
     */
    public final String uploadFlashResult(MasReportContent masReportContent, String... fileNames) {
        CoreUtils.logErrorTag("MasAction", StringBuilderHelper.newBuilder("uploadFlashResult start fileName=").append(fileNames).toString());
        String path = "";
        String prodateValue = null;
        if (masReportContent == null) {
            CoreUtils.logErrorTag("MasAction", "uploadFlashResult reportContent is null");
            return null;
        }
        if (fileNames.length > 0) {
            if (TextUtils.isEmpty(fileNames[0]) || !fileNames[0].contains("")) {
                if (!TextUtils.isEmpty(fileNames[0]) && fileNames[0].contains("MOBDECU")) {
                    serviceMode = 1;
                    path = "";
                }
            } else {
                serviceMode = 2;
                path = "";
            }
        } else {
            int mode = serviceMode;
            if (mode == 1) {
                path = "";
            } else if (mode == 2) {
                path = "";
            }
        }
        // Returns an empty string without sending when no route was selected or the mode is 0.
        // Callers cannot tell this apart from a failed post, which also yields an empty string.
        if (StringUtils.isEmpty(path) || serviceMode == 0) {
            return "";
        }
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject params = new JSONObject();
        try {
            params.put("userid", userName);
            JSONObject report = new JSONObject();
            report.put("", masReportContent.getVin());
            report.put("partnum", masReportContent.getPartnum());
            report.put("", masReportContent.getSoftnum());
            report.put("hardnum", masReportContent.getHardnum());
            report.put("sysname", masReportContent.getSysname());
            report.put("softver_sys", masReportContent.getSoftver_sys());
            report.put("hardver_sys", masReportContent.getHardver_sys());
            report.put("softver_oem", masReportContent.getSoftver_oem());
            report.put("hardver_oem", masReportContent.getHardver_oem());
            report.put("vendorcode", masReportContent.getVendorcode());
            // With no file names, mode 2 sends the production date only when it is non-empty, so
            // an empty one leaves prodateValue null and the key is dropped. Other modes send it as
            // is.
            String prodate = masReportContent.getProdate();
            if (fileNames.length == 0) {
                if (serviceMode != 2 || !StringUtils.isEmpty(prodate)) {
                    prodateValue = prodate;
                }
            } else if (TextUtils.isEmpty(fileNames[0]) || !fileNames[0].contains("")) {
                prodateValue = prodate;
            } else if (!StringUtils.isEmpty(prodate)) {
                prodateValue = prodate;
            }
            report.put("prodate", prodateValue);
            report.put("vehicletype", masReportContent.getVehicletype());
            report.put("beforechecktime", masReportContent.getBeforechecktime());
            report.put("afterchecktime", masReportContent.getAfterchecktime());
            report.put("deviceid", masReportContent.getDeviceid());
            report.put("androidid", masReportContent.getAndroidid());
            report.put("fileid", masReportContent.getFileid());
            report.put("result", masReportContent.getResult());
            report.put("starttime", masReportContent.getStarttime());
            report.put("endtime", masReportContent.getEndtime());
            report.put("totalmileage", masReportContent.getTotalmileage());
            report.put("beforeDTCcount", masReportContent.getBeforeDTCcount());
            // A null DTC list throws a NullPointerException here, which the JSONException handler
            // does not catch, so it propagates to the caller.
            JSONArray beforeDtcArray = new JSONArray();
            for (DtcItem dtcItem : masReportContent.getBeforeDTClist()) {
                JSONObject dtcObject = new JSONObject();
                dtcObject.put("", dtcItem.getDtc());
                dtcObject.put("dtcdesc", dtcItem.getDtcdesc());
                dtcObject.put("state", dtcItem.getState());
                beforeDtcArray.put(dtcObject);
            }
            report.put("beforeDTClist", beforeDtcArray);
            report.put("afterDTCcount", masReportContent.getAfterDTCcount());
            JSONArray afterDtcArray = new JSONArray();
            for (DtcItem afterDtcItem : masReportContent.getAfterDTClist()) {
                JSONObject afterDtcObject = new JSONObject();
                afterDtcObject.put("", afterDtcItem.getDtc());
                afterDtcObject.put("dtcdesc", afterDtcItem.getDtcdesc());
                afterDtcObject.put("state", afterDtcItem.getState());
                afterDtcArray.put(afterDtcObject);
            }
            report.put("afterDTClist", afterDtcArray);
            // The report is sent as a one-element data array under params.
            dataArray.put(report);
            params.put("data", dataArray);
            request.put("params", params);
        } catch (JSONException e) {
            CoreUtils.logDebug("MasAction", "UploadFlashResult..JSONException=", e.toString());
            e.printStackTrace();
        }
        return postRequest(buildBaseParams(params), buildFullUrl(path));
    }

    /**
     * Reports a file's download state and detail for the current device. The vehicle fields are
     * added only when a parameter is given and the mode is 1.
     */
    public final String reportDownloadMonitor(String fileId, int downFlag, String detail, long monitorTime, MasFileRequestParam masFileRequestParam) {
        CoreUtils.logDebug("MasAction", "downloadMonitor start");
        JSONObject request = new JSONObject();
        try {
            request.put("userid", userName);
            request.put("fileid", fileId);
            request.put("deviceid", deviceId);
            request.put("downflag", downFlag);
            request.put("", detail);
            request.put("monitortime", monitorTime);
            if (!(masFileRequestParam == null || serviceMode != 1)) {
                request.put("", masFileRequestParam.getVin());
                request.put("partnum", masFileRequestParam.getPartnum());
                request.put("sysname", masFileRequestParam.getSysname());
            }
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "downloadMonitor...JSONException=", e.toString());
            e.printStackTrace();
        }
        String requestJson = buildBaseParams(request);
        int mode = serviceMode;
        return postRequest(requestJson, buildFullUrl(mode == 1 ? "/MAS/api/AfterDiagnosticInstrument/NotifyState" : mode == 2 ? "/api/app/after-sale/notify-state" : ""));
    }

    /**
     * Creates fresh formatters on each call, so no SimpleDateFormat instance is shared between
     * threads. Mode 2 gives "yyyy-MM-dd HH:mm:ss", and every other mode gives the slash-separated
     * form, both in the device's default time zone.
     */
    public final String getCurrentTime() {
        SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat dateFormat = serviceMode == 2 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") : defaultFormat;
        return dateFormat.format(System.currentTimeMillis());
    }

    /**
     * Wraps the given params under "params" and adds the token, an empty jsonver, a millisecond
     * task id and the formatted task time. The result is returned as a JSON string ready for
     * postRequest.
     */
    public final String buildBaseParams(Object params) {
        JSONObject request = new JSONObject();
        try {
            request.put("params", params);
            request.put("dptokens", dpToken);
            request.put("jsonver", "");
            request.put("taskID", "" + System.currentTimeMillis());
            request.put("taskTime", getCurrentTime());
        } catch (JSONException e) {
            CoreUtils.logErrorTag("MasAction", "getBaseParams...JSONException=", e.toString());
            e.printStackTrace();
        }
        return request.toString();
    }

    // Signs the same fields that bindAuthorizationCode sends as params
    public final String buildSign(String authCode) {
        // The order of insertion is the order in the signed string, and it must stay in step with
        // the params built in bindAuthorizationCode.
        LinkedList<NameValuePair> paramList = new LinkedList<>();
        try {
            paramList.add(new BasicNameValuePair("userid", userName));
            if (serviceMode == 1) {
                paramList.add(new BasicNameValuePair("authcode", authCode));
            }
            paramList.add(new BasicNameValuePair("androidid", androidId));
            paramList.add(new BasicNameValuePair("deviceid", deviceId));
        } catch (Exception e) {
            CoreUtils.logErrorTag("MasAction", "bindAuthorizationCode exception1=", e.toString());
            e.printStackTrace();
        }
        // Joins pairs as name=value with "&", without URL encoding, and a null value appends
        // "null". For user "u1", mode 2, Android id "a9" and device "D1", this gives
        // "userid=u1&androidid=a9&deviceid=D1", which is then passed to ActivityLaunchHelper.sign.
        StringBuilder sb = new StringBuilder();
        for (NameValuePair nameValuePair : paramList) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(nameValuePair.getName());
            sb.append("=");
            sb.append(nameValuePair.getValue());
        }
        String paramString = sb.toString();
        CoreUtils.logDebug("MasAction", "bindAuthorizationCode..paramString built");
        return ActivityLaunchHelper.sign(paramString);
    }

    /**
     * Executes synchronously and blocks the calling thread. On Android's main thread, the
     * platform's network-on-main-thread exception lands in the catch block and yields an empty
     * string. A non-2xx response still returns its body, with only the log line differing.
     */
    public final String postRequest(String requestParams, String url) {
        CoreUtils.logDebug("MasAction", "getResponse..url=" + url);
        String responseStr = "";
        try {
            // Sends the given string as a JSON body, using a request builder from AppInitializer
            // that is prepared for this context.
            RequestBody requestBody = RequestBody.create(HttpMediaTypes.JSON, requestParams);
            Request.Builder requestBuilder = AppInitializer.newRequestBuilder(context);
            requestBuilder.url(url);
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            Response response = ((RealCall) client.newCall(request)).execute();
            responseStr = response.body().string();
            if (response.isSuccessful()) {
                CoreUtils.logDebug("MasAction", "request  success:");
            } else {
                CoreUtils.logDebug("MasAction", "request not success:", response.toString());
            }
            CoreUtils.logDebug("MasAction", "getResponse..responseStr=", responseStr);
            LaunchLogger.logWarning("MasAction", responseStr);
        } catch (Exception e) {
            CoreUtils.logErrorTag("MasAction", "getResponse exception=", e.toString());
            LaunchLogger.logWarning("MasAction", e.toString());
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Concatenates a base chosen by serviceMode and isDebug with the given path. Any mode other
     * than 1, 2 or 3 falls to the last branch.
     */
    public final String buildFullUrl(String path) {
        CoreUtils.logDebug("MasAction", "isDebug:", isDebug);
        int mode = serviceMode;
        String baseUrl;
        if (mode == 1) {
            baseUrl = isDebug ? "" : "";
        } else if (mode == 2) {
            baseUrl = isDebug ? "" : "";
        } else if (mode == 3) {
            baseUrl = isDebug ? "" : "";
        } else {
            baseUrl = "";
        }
        return StringConcatHelper.concat(baseUrl, path);
    }

    /**
     * Mirrors buildFullUrl, except that mode 2 has no branch of its own and shares the fallback.
     */
    public final String buildAlternateUrl(String path) {
        CoreUtils.logDebug("MasAction", "isDebug:", isDebug);
        int mode = serviceMode;
        String baseUrl;
        if (mode == 1) {
            baseUrl = isDebug ? "" : "";
        } else if (mode == 3) {
            baseUrl = isDebug ? "" : "";
        } else {
            baseUrl = "";
        }
        return StringConcatHelper.concat(baseUrl, path);
    }

    /**
     * Passes the static context to BaseApi, so constructing directly skips the field setup that
     * getInstance performs.
     */
    public MasAction() {
        super(context);
    }
}
