/*
 * Runs the cloud requests behind an online ECU programming dialog and turns each answer into
 * feedback for that dialog. doInBackground branches on an action code and builds a JSON body from
 * serialNumber, a checkCode digested from serialNumber plus sessionSeed, and fields read from
 * requestParams. It posts that body to a production or test endpoint, chosen by
 * CloudApiClient.useProduction, and returns the typed response. onSuccess takes the same codes
 * with a result object, casts callback to EcuDownloadDialog and sends feedback, switches the
 * dialog layout, repeats the login or shows a message. Callers set serialNumber, sessionSeed,
 * requestParams and, for action 518, logContent before the task runs; some upload actions park a
 * record in a cache store first and remove it once the server answers.
 */
package syrador;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.DtcLinkManager;

import app.config.AbmParamsFile;
import app.download2.EcuDownloadDialog;
import app.download2.DdmLoginTask;
import app.download2.FeedbackClickListener;
import app.store.CacheStore;
import app.http2.CloudApiClient;
import app.http2.ResultCallback;
import app.model4.AbmRebackResponse;
import app.model4.AntitheftResponse;
import app.model4.AuthenticationResponse;
import app.model4.BaseResponse;
import app.model4.DataNamePair;
import app.model4.DtcDataResponse;
import app.model4.DtcInfo;
import app.model4.EcuDtcListResponse;
import app.model4.PartsInfo;
import app.model4.PartsListResponse;
import app.model4.ResultListResponse;
import app.model4.ReturnCodeResponse;
import app.model4.TerminalVersionInfo;
import app.model4.TerminalVersionResponse;
import app.keyhandler.DeviceImHelper;
import app.util2.CoreUtils;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import common.Md5Util;
import files.FileUtils2;
import chery.report.Logger2;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.PreferenceStore;
import app.programming.ProgrammingCallback;
import app.http.RequestException;
import task.AsyncRequestTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The action code picks both the request built in doInBackground and the branch taken in
 * onSuccess, so a new action needs matching cases in both switches. onFailure only reacts to code
 * 518.
 */
public final class SyraDorTask extends AsyncRequestTask {
    /**
     * Client used for the cloud calls; its context and logTag are also reused for the download
     * path, the unzip directory and debug logging.
     */
    public CloudApiClient ddmService;
    /**
     * Every onSuccess branch that reads this field first checks it for null and then casts it to
     * EcuDownloadDialog. A callback of another type would throw ClassCastException in those
     * branches, and a null callback makes them do nothing.
     */
    public ProgrammingCallback callback;
    /**
     * JSON text whose fields are read per action, such as vin, result, softno or seed. Action 523
     * parses it as an array and actions 524 to 527 parse it as an object, so its shape must suit
     * the action code that is run.
     */
    public String  requestParams;
    /**
     * Concatenated after serialNumber and digested into the checkCode sent with every request from
     * action 511 on.
     */
    public String sessionSeed;
    /**
     * Sent as "sn" in each request body from action 511 on, and added to every cached or uploaded
     * JSON object.
     */
    public String serialNumber;
    /**
     * Overwritten from preferences at the start of each doInBackground call, so a value assigned
     * from outside does not survive into the request.
     */
    public String serviceToken;
    public PreferenceStore prefs;
    /**
     * Flashing record sent by action 518. If that upload returns null or an unsuccessful response,
     * the same text is written to the local logger under a timestamp key.
     */
    public  String logContent;
    /**
     * Stores the callback and builds its own client and preference store from the given context;
     * the request fields stay null until the caller assigns them.
     */
    public SyraDorTask(Context context, ProgrammingCallback callback) {
        super(context);
        this.callback = callback;
        this.ddmService=new CloudApiClient(context);
        // Used to reload the service token on each background run.
        prefs=PreferenceStore.getInstance(this.context);

    }
    @Override
    public final Object doInBackground(int actionCode) throws RequestException {
        // Read before the switch, so actions 502 to 509 always use the token currently stored in
        // preferences.
        serviceToken=prefs.getString("GWMECU_SERVICE_TOKEN");
        // Computed once per call even for actions that never send it. With serialNumber "A1" and
        // sessionSeed "S9" the digest input is "A1S9"; if either field is null, Java string
        // concatenation puts the text "null" in its place.
        String checkCode= Md5Util.digest(serialNumber+ sessionSeed);
        switch (actionCode){
            case 502:
                try {
                    // Actions 502 to 509 pass only the token, with the other client arguments
                    // null, and any exception is printed rather than rethrown.
                    return ddmService.getDirVersion(serviceToken);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 503:
                try {
                    return ddmService.postMessageRecord(serviceToken,null,null,null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 505:
                try {
                    return ddmService.getPzzConfig(serviceToken,null,null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 507:
                try {
                    return ddmService.getModelConfig(serviceToken,null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 509:
                try {
                    return ddmService.getGuardConfig(serviceToken,null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 511:
                try {
                // Hands requestParams to the client unchanged, together with the serial number and
                // checkCode; onSuccess reads the result as an AbmRebackResponse.
                return ddmService.queryAbmRebackInfo(serialNumber,checkCode,requestParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
            case 512: {
                // Copies vin, result and abmRebackValue out of requestParams into a new body
                // beside sn and checkCode. A field that is absent from requestParams is passed on
                // as whatever DeviceImHelper.getJsonString returns for it.
                String abmParams = CloudApiClient.toJsonString("sn", serialNumber, "vin", DeviceImHelper.getJsonString(requestParams, "vin"),
                        "checkCode", checkCode, "result", DeviceImHelper.getJsonString(requestParams, "result"),
                        "abmRebackValue", DeviceImHelper.getJsonString(requestParams, "abmRebackValue"));
                CoreUtils.logDebug(ddmService.logTag, "abmUploadGonfigInfo---params=" + abmParams);
                // The result is a plain BaseResponse; onSuccess only dismisses the dialog for this
                // action and does not inspect the result.
                return (BaseResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/ABMRebackInfoAfterSale/saveABMRebackInfo "
                        : "https://test.diag-cloud.example/ABMRebackInfoAfterSale/saveABMRebackInfo", abmParams, BaseResponse.class);
            }
            /**查询软包信息*/
            case 513: {
                // Queries the software packages for one vehicle group; groupNo comes from
                // requestParams.
                String versionParams = CloudApiClient.toJsonString("sn", serialNumber, "vin", DeviceImHelper.getJsonString(requestParams, "vin"),
                        "checkCode", checkCode, "groupNo", DeviceImHelper.getJsonString(requestParams, "groupNo"));
                String versionUrl;
                if (CloudApiClient.useProduction){
                    versionUrl = "https://prod.diag-cloud.example/queryDiagnosisEquipment/getSoftBagNew";
                }else {
                    versionUrl = "https://test.diag-cloud.example/queryDiagnosisEquipment/getSoftBagNew";
                }
                CoreUtils.logDebug(ddmService.logTag, "ecuVersionInfo..url=" + versionUrl + "---params=" + versionParams);
                // Parsed as a PartsListResponse, whose parts list onSuccess turns into the command
                // packet for the device.
                return (PartsListResponse) ddmService.postJsonForObject(versionUrl, versionParams, PartsListResponse.class);
            }
            case 514: {
                // Collects every successful DtcInfo into one response, tagged with the ECU type so
                // that onSuccess can name it in the "no fault info" message.
                EcuDtcListResponse dtcListResponse = new EcuDtcListResponse();
                ArrayList<DtcInfo> dtcList = new ArrayList<>();
                String dtcVin = DeviceImHelper.getJsonString(requestParams, "vin");
                String ecuType = DeviceImHelper.getJsonString(requestParams, "ecuType");
                String ecuPartition = DeviceImHelper.getJsonString(requestParams, "ecuPartition");
                // Expected to be an array of objects, each carrying dtcHex and dtcStatus.
                JSONArray dtcArray = DeviceImHelper.getJsonArray(requestParams, "data");
                String dtcUrl = CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/queryDiagnosisEquipment/getDtc"
                        : "https://test.diag-cloud.example/queryDiagnosisEquipment/getDtc";
                dtcListResponse.setEcuType(ecuType);
                // A missing or empty data array skips every request and falls through to return
                // null, which onSuccess handles with processEcuCode(44).
                if (dtcArray != null && dtcArray.length() > 0) {
                    // one request per fault code; any failure ends the whole query
                    for (int i = 0; i < dtcArray.length(); i++) {
                        // An entry that is not a JSON object is still queried, with null dtcHex
                        // and dtcStatus in its body, rather than being skipped.
                        JSONObject dtcObject;
                        try {
                            dtcObject = dtcArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dtcObject = null;
                        }
                        // vin, ecuType and ecuPartition are the same in each per-code request;
                        // only dtcHex and dtcStatus change with the entry.
                        String dtcParams = DeviceImHelper.buildJsonString("sn", serialNumber, "checkCode", checkCode, "vin", dtcVin,
                                "ecuType", ecuType, "ecuPartition", ecuPartition,
                                "dtcHex", dtcObject == null ? null : dtcObject.optString("dtcHex"),
                                "dtcStatus", dtcObject == null ? null : dtcObject.optString("dtcStatus"));
                        CoreUtils.logDebug(ddmService.logTag, "getFaultCode..params=" + dtcParams);
                        DtcDataResponse dtcResponse = (DtcDataResponse) ddmService.postJsonForObject(dtcUrl, dtcParams, DtcDataResponse.class);
                        // A successful reply marks the whole result successful; its data is kept
                        // only when present, so a success without data adds nothing to the list.
                        if (dtcResponse != null && dtcResponse.isSuccess()) {
                            dtcListResponse.setSuccess(true);
                            DtcInfo dtcInfo = dtcResponse.getData();
                            if (dtcInfo != null) {
                                dtcList.add(dtcInfo);
                            }
                            continue;
                        }
                        // A null reply, such as when the client gets no usable answer, drops any
                        // codes already collected and returns null.
                        if (dtcResponse == null) {
                            return null;
                        }
                        // The first unsuccessful reply is returned with its message and status
                        // code, and earlier results are lost. With three codes where the second
                        // fails with message "X", the result is unsuccessful with msg "X" and no
                        // data.
                        dtcListResponse.setSuccess(dtcResponse.isSuccess());
                        dtcListResponse.setMsg(dtcResponse.getMsg());
                        dtcListResponse.setStatusCode(dtcResponse.getStatusCode());
                        return dtcListResponse;
                    }
                    // Reached only when every code in the array succeeded, because any failure has
                    // already returned inside the loop.
                    if (dtcListResponse.isSuccess()) {
                        dtcListResponse.setData(dtcList);
                        return dtcListResponse;
                    }
                }
                return null;
            }
            /**防盗查询防盗信息*/
            case 515: {
                // Sends only sn, vin and checkCode; onSuccess serialises the whole
                // AntitheftResponse back to the dialog when its data list is not empty.
                String antitheftParams = CloudApiClient.toJsonString("sn", serialNumber, "vin", DeviceImHelper.getJsonString(requestParams, "vin"),
                        "checkCode", checkCode);
                CoreUtils.logDebug(ddmService.logTag, "abmGetConfigInfo---params=" + antitheftParams);
                return (AntitheftResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/queryDiagnosisEquipment/getAntitheft"
                        : "https://test.diag-cloud.example/queryDiagnosisEquipment/getAntitheft", antitheftParams, AntitheftResponse.class);
            }
            /**防盗上传防盗结果*/
            case 516: {
                // Forwards the anti-theft result, field, value and operation type from
                // requestParams as strings.
                String uploadParams = CloudApiClient.toJsonString("sn", serialNumber, "vin", DeviceImHelper.getJsonString(requestParams, "vin"),
                        "checkCode", checkCode, "result", DeviceImHelper.getJsonString(requestParams, "result"),
                        "antitheftField", DeviceImHelper.getJsonString(requestParams, "antitheftField"),
                        "antitheftValue", DeviceImHelper.getJsonString(requestParams, "antitheftValue"),
                        "operationType", DeviceImHelper.getJsonString(requestParams, "operationType"));
                CoreUtils.logDebug(ddmService.logTag, "uploadAntiTheftResult---params=" + uploadParams);
                return (BaseResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/afterSalesAntitheftInfo/saveAfterSalesAntitheftInfo"
                        : "https://test.diag-cloud.example/afterSalesAntitheftInfo/saveAfterSalesAntitheftInfo", uploadParams, BaseResponse.class);
            }
            case 517:
                // The "softno" value names the package to download and also becomes the local zip
                // file name.
                String softNo =DeviceImHelper.getJsonString(requestParams,"softno");
                // The download body carries only sn, softno and checkCode.
                String downloadParams = CloudApiClient.toJsonString("sn",serialNumber,"softno",softNo,"checkCode",checkCode);
            String url;
            if (CloudApiClient.useProduction){
                url = "https://prod.diag-cloud.example/diagnosisequipmentdownload/downloadsoftbag";
            }else {
                url = "https://test.diag-cloud.example/diagnosisequipmentdownload/downloadsoftbag";
            }
            // Uses the shared OkHttpClient from the app context directly instead of the cloud
            // client, because the reply is a binary stream and not JSON.
            OkHttpClient okHttpClient = AppContext.getInstance().client;
            MediaType JSON = MediaType.get("application/json; charset=utf-8");
            CoreUtils.logDebug(ddmService.logTag,"downloadEcuFile..params="+downloadParams);
            RequestBody requestBody = RequestBody.create(JSON, downloadParams);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            Call call = okHttpClient.newCall(request);
            InputStream is = null;
            // 10 KB copy buffer: each read fills at most 10240 bytes before it is written to the
            // file.
            byte[] buf = new byte[1024*10];
            int len = 0;
            FileOutputStream fos = null;
            // This single object is both handed to the unzip callback and returned, so the unzip
            // outcome reaches the caller through it.
            BaseResponse baseResponse = new BaseResponse();
            try {
                String zipName = softNo + ".zip";
                // File.getName drops any directory part, so a softno containing a path separator
                // makes the two names differ. In that case the method returns an unsuccessful
                // response before any request is sent; for example softno "a/b" gives "a/b.zip",
                // whose name is "b.zip".
                if (!new File(zipName).getName().equals(zipName)) {
                    baseResponse.setSuccess(false);
                    return baseResponse;
                }
                // Executes the request synchronously on the background thread; a non-2xx reply
                // skips the body and ends with success set to false.
                Response response = call.execute();
                if (response.isSuccessful()) {
                    // An existing file with the same name is deleted first, so each download
                    // starts from an empty file.
                    File file = new File(DeviceImHelper.getEcuDownloadPath(ddmService.context, zipName));
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // Copies until read returns -1 at the end of the stream; the file is closed
                    // before unzipping so that all bytes are on disk.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    is.close();
                    fos.flush();
                    fos.close();
                    //解压到指定目录
                    String targetDir=ddmService.context.getFilesDir().getPath() + "/unzip/";
                    File rootFile = new File(targetDir);
                    rootFile.mkdirs();
                    DeviceImHelper.deleteFileOrDir(targetDir);
                    // The fourth argument wraps baseResponse, so the unzip result is recorded on
                    // the same object returned on the next line.
                    FileUtils2.unzip(file.getAbsolutePath(), targetDir, false, new ResultCallback(baseResponse));
                    return baseResponse;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the streams again on every exit path, which covers an IOException thrown
                // partway through the copy.
                try {
                    if (is != null){
                        is.close();
                    }
                    if (fos != null){
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Reached after a non-successful HTTP status or an IOException, both of which report
            // failure.
            baseResponse.setSuccess(false);
            return baseResponse;
            case 518:
                // Uploads logContent; onSuccess and onFailure both write it to the local logger
                // when the upload does not succeed.
                return ddmService.saveSoftBag(serialNumber,checkCode,logContent);
            case 519:
                String vin=DeviceImHelper.getJsonString(requestParams,"vin");
                // softNoList stays a JSONArray so that it is sent as a nested array and not as a
                // quoted string.
                JSONArray terminalVersionInfo=DeviceImHelper.getJsonArray(requestParams,"softNoList");
                String turl;
                if (CloudApiClient.useProduction){
                    turl = "https://prod.diag-cloud.example/vehicleVersion/diagnostic/info";
                }else {
                    turl = "https://test.diag-cloud.example/vehicleVersion/diagnostic/info";
                }
                // Flat key/value pairs: even indexes hold the keys and the next odd index holds
                // each value. Eight entries produce four JSON fields.
                Object[] str530={"sn",serialNumber,"vin",vin,"checkCode",checkCode,"softNoList",terminalVersionInfo};
                JSONObject jsonObject530= new JSONObject();
                // Integer division gives the pair count, so a trailing key without a value would
                // simply be ignored.
                for (int i = 0; i <str530.length/2 ; i++) {
                    try {
                        jsonObject530.put((String)str530[i*2],str530[i*2+1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // onSuccess sends the terminalVersion field from this response back to the device.
                return (TerminalVersionResponse) ddmService.postJsonForObject(turl,jsonObject530.toString(),TerminalVersionResponse.class);
                //保存刷写记录和刷写终端版本
            case 520:
                 // Reuses the vin variable declared in the previous case; Java switch cases share
                 // one scope, so it is only reassigned here.
                 vin=DeviceImHelper.getJsonString(requestParams,"vin");
                String terminalVersion=DeviceImHelper.getJsonString(requestParams,"terminalVersion");
                String writeTime=DeviceImHelper.getJsonString(requestParams,"writeTime");
                String writeType=DeviceImHelper.getJsonString(requestParams,"writeType");
                // Records a flashing event: the terminal version, write time and write type are
                // read from requestParams and forwarded as strings.
                String content=CloudApiClient.toJsonString("sn",serialNumber,"vin",vin,"checkCode",checkCode,"terminalVersion",terminalVersion,"writeTime",writeTime,"writeType",writeType);
              return (BaseResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                      ? "https://prod.diag-cloud.example/vehicleVersion/diagnostic"
                      : "https://test.diag-cloud.example/vehicleVersion/diagnostic",content,BaseResponse.class);
                //获取防盗身份认证
            case 521:
                 vin=DeviceImHelper.getJsonString(requestParams,"vin");
                String ecuName=DeviceImHelper.getJsonString(requestParams,"ecuName");
                String ecuUIN=DeviceImHelper.getJsonString(requestParams,"ecuUIN");
                String securityLevel=DeviceImHelper.getJsonString(requestParams,"securityLevel");
                String seed=DeviceImHelper.getJsonString(requestParams,"seed");
                // Asks the server to answer an ECU security seed; the ECU name, UIN, security
                // level and seed all come from requestParams.
                content=CloudApiClient.toJsonString("sn",serialNumber,"vin",vin,"checkCode",checkCode,"ecuName",ecuName,"ecuUIN",ecuUIN,"securityLevel",securityLevel,"seed",seed);
                return (AuthenticationResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/zqxzd/27-authentication"
                        : "https://test.diag-cloud.example/zqxzd/27-authentication",content,AuthenticationResponse.class);
                //历史配置信息查询
            case 522:
                // Looks up the stored configuration history for the vehicle identified by vin.
                content=CloudApiClient.toJsonString("sn",serialNumber,"vin",DeviceImHelper.getJsonString(requestParams,"vin"),"checkCode",checkCode);
                return (ResultListResponse) ddmService.postJsonForObject(CloudApiClient.useProduction
                        ? "https://prod.diag-cloud.example/afterSalesVehicleConfig/get"
                        : "https://test.diag-cloud.example/afterSalesVehicleConfig/get",content,ResultListResponse.class);
                //保存历史配置信息
            case 523:
                JSONArray jsonArray=null;
                try {
                    // requestParams must be a JSON array here; if it fails to parse, nothing is
                    // cached or uploaded and the method still returns null.
                    jsonArray=new JSONArray(requestParams);
                    // Cache backed by the ABM params file; entries left in it record configuration
                    // uploads that have not yet been answered.
                    CacheStore cache = new CacheStore(AbmParamsFile.abmParamsPath);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        // Each object is stamped with the serial number before it is cached and
                        // uploaded.
                        jsonObj.put("sn",serialNumber);
                        // The key is the current time in milliseconds, and the stored value is the
                        // object prefixed with "ABM&&&" so the entry type can be told apart later.
                        String key=String.valueOf(System.currentTimeMillis());
                        String value="ABM&&&"+jsonObj;
                        // Written before the upload, so a crash or a null reply leaves the record
                        // in the cache.
                        cache.setProperty2(key, value);
                        // A non-null reply, whatever its content, counts as delivered and removes
                        // the cached record.
                        if (ddmService.saveVehicleConfig(checkCode, jsonObj.toString())!=null){
                            cache.deleteProperty(key);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Always returns null, and onSuccess has no branch for 523, so the dialog gets no
                // reply for this action.
                return null;
            case 524:
                BaseResponse  response = new BaseResponse();
                // Action type 21 routes this result to the dismiss-and-feedback branch of
                // onSuccess.
                response.setActionType(21);
                try {
                    // Adds sn and checkCode to the caller's own JSON object, so any other fields
                    // pass through to the server unchanged.
                    JSONObject callParam = new JSONObject(requestParams);
                    callParam.put("sn", serialNumber);
                    callParam.put("checkCode", checkCode);
                    String result;
                    if (CloudApiClient.useProduction){
                        result = ddmService.postJsonForString("https://prod.diag-cloud.example/zqxzd/cem-identity-public-key",callParam.toString());
                    } else {
                        result = ddmService.postJsonForString("https://test.diag-cloud.example/zqxzd/cem-identity-public-key",callParam.toString());
                    }
                    // The raw reply is parsed by hand; a non-JSON reply throws and ends in the
                    // catch below with code -1.
                    JSONObject paramWrapper = new JSONObject(result);
                    // Each of code, msg and data is copied only when present, so a missing key
                    // leaves the response default for that field.
                    if (paramWrapper.has("code")){
                        response.setCode(paramWrapper.getInt("code"));
                    }
                    if (paramWrapper.has("msg")){
                        response.setMsg(paramWrapper.getString("msg"));
                    }
                    if (paramWrapper.has("data")){
                        // data must be a JSON object; it is stored back as text and later sent to
                        // the dialog as feedback.
                        response.setJsonData(paramWrapper.getJSONObject("data").toString());
                    }
                } catch (Exception e) {
                    // Any failure, whether parsing, network or a missing object, turns into code
                    // -1 carrying the exception message, which onSuccess shows in a message
                    // dialog.
                    response.setCode(-1);
                    response.setMsg(e.getMessage());
                }
                return response;
            case 525:
                BaseResponse  response1 = new BaseResponse();
                // Same flow as action 524 against the security-key endpoint, tagged with action
                // type 22 so onSuccess takes the same branch.
                response1.setActionType(22);
                try {
                    JSONObject callParam1 = new JSONObject(requestParams);
                    callParam1.put("sn", serialNumber);
                    callParam1.put("checkCode", checkCode);
                    String result;
                    if (CloudApiClient.useProduction){
                        result = ddmService.postJsonForString("https://prod.diag-cloud.example/zqxzd/ecu-27-authentication-security-key",callParam1.toString());
                    } else {
                        result = ddmService.postJsonForString("https://test.diag-cloud.example/zqxzd/ecu-27-authentication-security-key",callParam1.toString());
                    }
                    JSONObject paramWrapper1 = new JSONObject(result);
                    if (paramWrapper1.has("code")){
                        response1.setCode(paramWrapper1.getInt("code"));
                    }
                    if (paramWrapper1.has("msg")){
                        response1.setMsg(paramWrapper1.getString("msg"));
                    }
                    if (paramWrapper1.has("data")){
                        response1.setJsonData(paramWrapper1.getJSONObject("data").toString());
                    }
                } catch (Exception e) {
                    response1.setCode(-1);
                    response1.setMsg(e.getMessage());
                }
                return response1;
            case 526:
                BaseResponse  baseRespon = null;
                JSONObject paramWrapper2 = null;
                   try {
                       // Parks the key-replacement record in the same cache store as the ABM
                       // configurations, under a timestamp key with its own prefix.
                       CacheStore cache2 = new CacheStore(AbmParamsFile.abmParamsPath);
                        paramWrapper2 = new JSONObject(requestParams);
                       paramWrapper2.put("sn", serialNumber);
                       String key=String.valueOf(System.currentTimeMillis());
                       String value="EcuKeyReplacement&&&"+paramWrapper2.toString();
                       cache2.setProperty2(key, value);
                       // The client result decides whether the record stays: code -1 keeps it
                       // cached, and any other code deletes it.
                       baseRespon = ddmService.ecuKeyReplacementResult(checkCode, paramWrapper2.toString());
                       if (baseRespon.getCode()!=-1){
                           cache2.deleteProperty(key);
                       }
                   } catch (JSONException e) {
                       baseRespon =new BaseResponse();
                       baseRespon.setCode(-1);
                       baseRespon.setMsg(e.getMessage());
                       // Action type 23 is set only on this parse-failure path; on success the
                       // type comes from the client's own result.
                       baseRespon.setActionType(23);
                   }
                   return baseRespon;
            case 527:
                BaseResponse  baseRespon2 = null;
                JSONObject paramWrapper3 = null;
                try {
                    CacheStore cache2 = new CacheStore(AbmParamsFile.abmParamsPath);
                      paramWrapper3 = new JSONObject(requestParams);
                    paramWrapper3.put("sn", serialNumber);
                    String key=String.valueOf(System.currentTimeMillis());
                    // Same pattern as action 526 for key reset, with its own prefix and action
                    // type 24 on the parse-failure path.
                    String value="EcuKeyReset&&&"+paramWrapper3.toString();
                    cache2.setProperty2(key, value);
                    baseRespon2 = ddmService.keyResetResult(checkCode, paramWrapper3.toString());
                    if (baseRespon2.getCode()!=-1){
                        cache2.deleteProperty(key);
                    }
                } catch (JSONException e) {
                    baseRespon2 =new BaseResponse();
                    baseRespon2.setCode(-1);
                    baseRespon2.setMsg(e.getMessage());
                    baseRespon2.setActionType(24);
                }
                return baseRespon2;
            /**标定诊断*/
            case 528:
                // Passes requestParams through unchanged; onSuccess handles the result together
                // with actions 524 to 527 by its action type.
                return ddmService.calibrationDiagnostic(serialNumber,checkCode,requestParams);
            case 529:
                // The fourth argument is an empty string.
                return ddmService.updatePassword(serialNumber,checkCode,requestParams,"");
            default:
                return null;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 508:
                if(result!=null) {
                    ReturnCodeResponse returnCodeResponse= (ReturnCodeResponse) result;
                    // A return code of 10 reads the message but does nothing with it.
                    if(returnCodeResponse.getReturnCode()==10){
                        returnCodeResponse.getMessage();
                    }
                }
                break;
            case 511:
                if (null!=callback){
                    AbmRebackResponse   abmRebackResponse= (AbmRebackResponse) result;
                    // This branch assumes the callback is the download dialog, as do the branches
                    // that follow.
                    EcuDownloadDialog abDialog= (EcuDownloadDialog) callback;
                    if (null!=abmRebackResponse){
                        if (abmRebackResponse.isSuccess()) {
                            // mFeedbackable triggers a fresh login with the stored username and
                            // password before the result is used.
                            if(abDialog.mFeedbackable){
                                new DdmLoginTask(abDialog.context,abDialog).login(  PreferenceStore.getInstance(abDialog.context).getString("GWMECU_DDM_SERVICE_USERNAME"),
                                        PreferenceStore.getInstance(abDialog.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                            }
                            // Only a non-empty abmReback value is forwarded, wrapped as
                            // {"abmReback": value}; a success without it switches to layout 32
                            // with the "no ABM info" text.
                            if (abmRebackResponse.getData()!=null&&!TextUtils.isEmpty(abmRebackResponse.getData().getAbmReback())){
                                abDialog.mFeedbackContent = DeviceImHelper.buildJsonString("abmReback",abmRebackResponse.getData().getAbmReback());
                                abDialog.sendFeedback(abDialog.mFeedbackContent);
                                abDialog.dismiss();
                            }else {
                                abDialog.mErrorMessage=   abDialog.context.getResources().getString(R.string.onlineprograming_no_abm_info);
                                abDialog.switchLayout(32);
                            }
                        }else {
                            // An unsuccessful reply hands its status code to the dialog's login
                            // handling.
                            abDialog.handleLoginResponse(abmRebackResponse.getStatusCode());
                        }
                    }else {
                        // A null result, such as a failed request in doInBackground, is reported
                        // with code 44.
                        abDialog.processEcuCode(44);
                    }
                }
                break;
            case 512:
                if (null!=callback){
                    BaseResponse   baseResponse2= (BaseResponse) result;
                    EcuDownloadDialog abmDialog2= (EcuDownloadDialog) callback;
                    // The upload result is not checked: the dialog is closed whatever the server
                    // answered.
                    abmDialog2.dismiss();
                }
                break;
            case 513:
                if (callback != null) {
                    PartsListResponse partsListResponse = (PartsListResponse) result;
                    EcuDownloadDialog versionDialog = (EcuDownloadDialog) callback;
                    // The whole result is handled only when the dialog is marked feedbackable;
                    // otherwise nothing happens.
                    if (versionDialog.mFeedbackable) {
                        if (partsListResponse != null) {
                            if (partsListResponse.isSuccess()) {
                                new DdmLoginTask(versionDialog.context, versionDialog).login(PreferenceStore.getInstance(versionDialog.context).getString("GWMECU_DDM_SERVICE_USERNAME"),
                                        PreferenceStore.getInstance(versionDialog.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                                // Each part becomes one JSON entry for the device and one entry in
                                // the dialog's listmap.
                                List<PartsInfo> partsList = partsListResponse.getData();
                                if (partsList != null && partsList.size() > 0) {
                                    JSONObject feedbackObject = new JSONObject();
                                    JSONArray partsArray = new JSONArray();
                                    Iterator<PartsInfo> iterator = partsList.iterator();
                                    while (iterator.hasNext()) {
                                        PartsInfo partsInfo = iterator.next();
                                        // The split applies only while the dialog's mStatusFlag is
                                        // 18; in any other state a CR part is reported as it is.
                                        if ("CR".equalsIgnoreCase(partsInfo.getEcuCode()) && versionDialog.mStatusFlag == 18) {
                                            // the CR entry is reported as four separate units
                                            String[] ecuCodes = {"CR_L", "CR_R", "RSDS_L", "RSDS_R"};
                                            for (int i = 0; i < 4; i++) {
                                                String ecuCode = ecuCodes[i];
                                                // Each copy takes every field from the CR entry
                                                // except the ECU code, so all four share one package
                                                // number and data type.
                                                PartsInfo splitInfo = new PartsInfo();
                                                splitInfo.setBag_size(partsInfo.getBag_size());
                                                splitInfo.setChecked(partsInfo.isChecked());
                                                splitInfo.setDatatype(partsInfo.getDatatype());
                                                splitInfo.setDiagnosticProCode(partsInfo.getDiagnosticProCode());
                                                splitInfo.setEcuCode(ecuCode);
                                                splitInfo.setGroupNo(partsInfo.getGroupNo());
                                                splitInfo.setSupplierNO(partsInfo.getSupplierNO());
                                                splitInfo.setRemark(partsInfo.getRemark());
                                                splitInfo.setPartsoftNO(partsInfo.getPartsoftNO());
                                                JSONObject partsObject = new JSONObject();
                                                try {
                                                    partsObject.put("ecuCode", ecuCode);
                                                    // Empty or null fields are sent as "" so every entry
                                                    // has all five keys.
                                                    partsObject.put("groupNo", TextUtils.isEmpty(partsInfo.getGroupNo()) ? "" : partsInfo.getGroupNo());
                                                    partsObject.put("partsoftNO", TextUtils.isEmpty(partsInfo.getPartsoftNO()) ? "" : partsInfo.getPartsoftNO());
                                                    partsObject.put("diagnosticProCode", TextUtils.isEmpty(partsInfo.getDiagnosticProCode()) ? "" : partsInfo.getDiagnosticProCode());
                                                    partsObject.put("datatype", TextUtils.isEmpty(partsInfo.getDatatype()) ? "" : partsInfo.getDatatype());
                                                    partsArray.put(partsObject);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The listmap key is the three strings joined with
                                                // no separator. An ECU code "CR_L" with data type
                                                // "A" and package "B" gives "CR_LAB"; a later part
                                                // with the same key replaces the earlier one.
                                                versionDialog.listmap.put(ecuCode + splitInfo.getDatatype() + splitInfo.getPartsoftNO(), splitInfo);
                                            }
                                        } else {
                                            JSONObject partsObject = new JSONObject();
                                            try {
                                                partsObject.put("ecuCode", partsInfo.getEcuCode());
                                                partsObject.put("groupNo", TextUtils.isEmpty(partsInfo.getGroupNo()) ? "" : partsInfo.getGroupNo());
                                                partsObject.put("partsoftNO", TextUtils.isEmpty(partsInfo.getPartsoftNO()) ? "" : partsInfo.getPartsoftNO());
                                                partsObject.put("diagnosticProCode", TextUtils.isEmpty(partsInfo.getDiagnosticProCode()) ? "" : partsInfo.getDiagnosticProCode());
                                                partsObject.put("datatype", TextUtils.isEmpty(partsInfo.getDatatype()) ? "" : partsInfo.getDatatype());
                                                partsArray.put(partsObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Unsplit parts are stored as the original objects
                                            // from the response rather than copies.
                                            versionDialog.listmap.put(partsInfo.getEcuCode() + partsInfo.getDatatype() + partsInfo.getPartsoftNO(), partsInfo);
                                        }
                                    }
                                    try {
                                        feedbackObject.put("data", partsArray);
                                        // A terminating zero character is appended, and it is
                                        // counted in the length written below.
                                        String feedback = feedbackObject.toString() + "\0";
                                        CoreUtils.logDebug("XYZ", "getEcuVersionResult feedback=" + feedback);
                                        // String.getBytes uses the platform default charset, which
                                        // is UTF-8 on Android.
                                        byte[] bytes = feedback.getBytes();
                                        // a zero byte and the two-byte length precede the data
                                        byte[] packet = new byte[bytes.length + 3];
                                        packet[0] = 0;
                                        packet[1] = (byte) (bytes.length >> 8 & 0xff);
                                        packet[2] = (byte) (bytes.length & 0xff);
                                        System.arraycopy(bytes, 0, packet, 3, bytes.length);
                                        // The packet goes to the device as command "82" instead of
                                        // through sendFeedback; if building or sending fails, an
                                        // empty feedback is sent instead.
                                        versionDialog.mCommandSender.sendCommand("82", packet);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        versionDialog.sendFeedback("");
                                    }
                                    break;
                                }
                                // A successful reply with no parts shows the "no ECU info" text in
                                // layout 32.
                                versionDialog.mErrorMessage = versionDialog.context.getResources().getString(R.string.onlineprograming_no_ecu_info);
                                versionDialog.switchLayout(32);
                                break;
                            }
                            // An unsuccessful reply goes to the dialog's login handling with its
                            // status code.
                            versionDialog.handleLoginResponse(partsListResponse.getStatusCode());
                            break;
                        }
                        // A null result while feedbackable is reported with code 44.
                        versionDialog.processEcuCode(44);
                    }
                }
                break;
            case 514:
                if (callback != null) {
                    EcuDtcListResponse dtcListResponse = (EcuDtcListResponse) result;
                    EcuDownloadDialog dtcDialog = (EcuDownloadDialog) callback;
                    if (dtcListResponse != null) {
                        if (dtcListResponse.isSuccess()) {
                            if (dtcDialog.mFeedbackable) {
                                new DdmLoginTask(dtcDialog.context, dtcDialog).login(PreferenceStore.getInstance(dtcDialog.context).getString("GWMECU_DDM_SERVICE_USERNAME"),
                                        PreferenceStore.getInstance(dtcDialog.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                            }
                            // doInBackground returns success only when at least one query
                            // succeeded, but the list can still be empty if none of the replies
                            // carried data.
                            List<DtcInfo> dtcList = dtcListResponse.getData();
                            CloudApiClient converter = new CloudApiClient(dtcDialog.context);
                            String message;
                            if (dtcList != null && dtcList.size() > 0) {
                                try {
                                    // The whole DtcInfo list is serialised as JSON and sent as
                                    // feedback, and then the dialog closes.
                                    dtcDialog.mFeedbackContent = converter.toJson(dtcList);
                                    dtcDialog.sendFeedback(dtcDialog.mFeedbackContent);
                                    dtcDialog.dismiss();
                                    HashMap dtcLinkMap = new HashMap<>();
                                    for (int i = 0; i < dtcList.size(); i++) {
                                        dtcLinkMap.put(dtcList.get(i).getDtc(), dtcList.get(i).getDtcLink());
                                    }
                                    DtcLinkManager.getInstance(dtcDialog.context);
                                    break;
                                } catch (RequestException e) {
                                    e.printStackTrace();
                                    // If serialisation fails, the same "no fault info" message is
                                    // used, formatted with the ECU type.
                                    message = dtcDialog.context.getString(R.string.onlineprograming_no_dtc_info, dtcListResponse.getEcuType());
                                }
                            } else {
                                message = dtcDialog.context.getResources().getString(R.string.onlineprograming_no_dtc_info, dtcListResponse.getEcuType());
                            }
                            dtcDialog.mErrorMessage = message;
                            dtcDialog.switchLayout(32);
                            break;
                        }
                        // An unsuccessful result carries the first failing reply's status code
                        // into the login handling.
                        dtcDialog.handleLoginResponse(dtcListResponse.getStatusCode());
                        break;
                    }
                    dtcDialog.processEcuCode(44);
                }
                break;
            case 515:
                if (callback != null) {
                    AntitheftResponse antitheftResponse = (AntitheftResponse) result;
                    EcuDownloadDialog antitheftDialog = (EcuDownloadDialog) callback;
                    if (antitheftResponse != null) {
                        if (antitheftResponse.isSuccess()) {
                            if (antitheftDialog.mFeedbackable) {
                                new DdmLoginTask(antitheftDialog.context, antitheftDialog).login(PreferenceStore.getInstance(antitheftDialog.context).getString("GWMECU_DDM_SERVICE_USERNAME"),
                                        PreferenceStore.getInstance(antitheftDialog.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                            }
                            // Only a non-empty data list leads to feedback; an empty list or a
                            // serialisation error both show the "no anti-theft info" text.
                            List<Object> antitheftData = antitheftResponse.getData();
                            if (antitheftData != null && antitheftData.size() > 0) {
                                CloudApiClient converter = new CloudApiClient(antitheftDialog.context);
                                try {
                                    // The full response object, not only its data list, is
                                    // serialised and sent to the device.
                                    antitheftDialog.mFeedbackContent = converter.toJson(antitheftResponse);
                                    antitheftDialog.sendFeedback(antitheftDialog.mFeedbackContent);
                                    antitheftDialog.dismiss();
                                    break;
                                } catch (RequestException e) {
                                    e.printStackTrace();
                                }
                            }
                            antitheftDialog.mErrorMessage = antitheftDialog.context.getResources().getString(R.string.onlineprograming_no_antitheft_info);
                            antitheftDialog.switchLayout(32);
                            break;
                        }
                        // The status code is turned into a string before it is passed on, unlike
                        // in the other branches.
                        antitheftDialog.handleLoginResponse(String.valueOf(antitheftResponse.getStatusCode()));
                        break;
                    }
                    antitheftDialog.processEcuCode(44);
                }
                break;
            case 516:
                if (null!=callback){
                    BaseResponse  baseResponse7= (BaseResponse) result;
                    EcuDownloadDialog  uploadDialog= (EcuDownloadDialog) callback;
                    // Like action 512, the upload result is not checked and the dialog is simply
                    // closed.
                    uploadDialog.dismiss();
                }
                break;
            case 517:
                if (callback != null) {
                    BaseResponse baseResponse5 = (BaseResponse) result;
                }
                break;
            case 518: //刷写完成后上传记录
                // The cast assumes a BaseResponse; null or an unsuccessful response keeps the
                // record by writing it to the local log.
                BaseResponse uploadResponse= (BaseResponse) result;
                if (null==uploadResponse||!uploadResponse.isSuccess()) {
                    // The current time in milliseconds is the log key, so each failed upload gets
                    // its own entry.
                    Logger2.getInstance(context).log(System.currentTimeMillis()+"",logContent);
                }
                    break;
            case 519:
                if (null!=callback){
                    TerminalVersionResponse terminalVersionResponse= (TerminalVersionResponse) result;
                    EcuDownloadDialog  terDialog= (EcuDownloadDialog) callback;
                    if (null!=terminalVersionResponse){
                        if (terminalVersionResponse.isSuccess()) {
                            if(terDialog.mFeedbackable){
                                new DdmLoginTask(terDialog.context,terDialog).login(  PreferenceStore.getInstance(terDialog.context).getString("GWMECU_DDM_SERVICE_USERNAME"),
                                        PreferenceStore.getInstance(terDialog.context).getString("GWMECU_DDM_SERVICE_PASSWORD"));
                            }
                            TerminalVersionInfo  terminalVersionInfo= terminalVersionResponse.getData();
                            // Only a non-empty terminal version is forwarded; any other success,
                            // including one where the feedback fails, shows the "no version info"
                            // text in layout 32.
                            if (terminalVersionInfo!=null&&!TextUtils.isEmpty(terminalVersionInfo.getTerminalVersion())){
                                try {
                                    // Sent to the device as {"terminalVersion": value}.
                                    terDialog.mFeedbackContent = DeviceImHelper.buildJsonString("terminalVersion",terminalVersionInfo.getTerminalVersion());
                                    terDialog.sendFeedback(terDialog.mFeedbackContent);
                                    terDialog.dismiss();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            terDialog.mErrorMessage=   terDialog.context.getResources().getString(R.string.onlineprograming_no_hut_version_info);
                            terDialog.switchLayout(32);
                        }else {
                            terDialog.handleLoginResponse(terminalVersionResponse.getStatusCode());
                        }
                    }else {
                        terDialog.processEcuCode(44);
                    }
                }
                break;
            case 521:
                if (null!=callback){
                    AuthenticationResponse        acCallResult= (AuthenticationResponse) result;
                    EcuDownloadDialog authenDialog= (EcuDownloadDialog) callback;
                    // Success with data serialises the data for the device. Success without data
                    // falls through to handleUnzipError with the response code, as does an
                    // unsuccessful reply.
                    if (null!=acCallResult&&acCallResult.isSuccess()){
                        if (acCallResult.getData()!=null){
                            try {
                                authenDialog.sendFeedback(new CloudApiClient(authenDialog.context).toJson(acCallResult.getData()));
                                authenDialog.dismiss();
                                break;
                            } catch (RequestException e) {
                                // A serialisation failure is rethrown unchecked instead of being
                                // reported to the dialog.
                                throw new RuntimeException(e);
                            }
                        }
                    }else if (null==acCallResult){
                        // A null result is reported with code 44, before handleUnzipError would
                        // read a code from it.
                        authenDialog.processEcuCode(44);
                        break;
                    }
                    authenDialog.handleUnzipError(String.valueOf(acCallResult.getCode()));
                }
                break;
            case 522: //查询配置信息
                if (null!=callback){
                    ResultListResponse    saveConfigCallResult= (ResultListResponse) result;
                    EcuDownloadDialog   configDialog= (EcuDownloadDialog) callback;
                    String message;
                    // Success here means code 200 rather than an isSuccess flag.
                    if (null!=saveConfigCallResult&&saveConfigCallResult.getCode()==200){
                        if (null!=saveConfigCallResult.getResult()&&saveConfigCallResult.getResult().size()>0){
                            JSONArray jsonArray=new JSONArray();
                            for (int i = 0; i < saveConfigCallResult.getResult().size(); i++) {
                                // Each history record becomes a {"dataName", "dataNameValue"}
                                // object in the same order as the server list.
                                JSONObject jsonObject=DeviceImHelper.buildJsonObject("dataName",saveConfigCallResult.getResult().get(i).getDataName(),"dataNameValue",saveConfigCallResult.getResult().get(i).getDataNameValue());
                                jsonArray.put(jsonObject);
                            }
                            // The device receives {"result": [...]}, and then the dialog closes.
                            String   feedbackStr= DeviceImHelper.buildJsonObject("result",jsonArray).toString();
                            configDialog.sendFeedback(feedbackStr);
                            configDialog.dismiss();
                            break;
                        }
                        // An empty or missing result list shows the "no info" tip; a reply with
                        // another code shows the server's own message.
                        message=configDialog.context.getString(R.string.tip_null_info);
                    }else {
                        if (null==saveConfigCallResult){
                            configDialog.processEcuCode(44);
                            break;
                        }
                        message=saveConfigCallResult.getMessage();
                    }
                    configDialog.mMessage=message;
                    // Both message paths store the text on the dialog and then signal code 10000.
                    configDialog.processEcuCode(10000);
                }
                break;
            case 524:
            case 525:
            case 526:
            case 527:
            case 528:
                // These actions share one handler that branches on the action type stored in the
                // response rather than on the request code.
                if (null!=callback){
                    BaseResponse    baseRespon= (BaseResponse) result;
                    EcuDownloadDialog    replaceDialog= (EcuDownloadDialog) callback;
                    // The result is dereferenced without a null check; actions 524 and 525 always
                    // return an object, but the others return whatever the client gives.
                    switch (baseRespon.getActionType()){
                        case 21:
                        case 22:
                        case 25:
                            replaceDialog.dismiss();
                            // Only code 200 with non-empty data sends the data as feedback; any
                            // other case builds a message dialog holding the query-failed text and
                            // the server message.
                            if (baseRespon.getCode()==200&&!TextUtils.isEmpty(baseRespon.getJsonData())){
                                replaceDialog.sendFeedback(baseRespon.getJsonData());
                                break;
                            }
                            Context dialogContext = replaceDialog.context;
                            new MessageDialog(dialogContext, dialogContext.getString(R.string.common_title_tips),
                                    replaceDialog.context.getString(com.renvenix.location.R.string.query_faile)+":"+baseRespon.getMsg(), true)
                                    .setPositiveButton(com.renvenix.location.R.string.confirm, true, new app.download2.ClickHandler(replaceDialog, 0));
                            break;
                        case 23:
                        case 24:
                            // Results of the key-replacement and key-reset uploads close the
                            // loading indicator and then report the upload outcome in a dialog.
                            LoadingDialog.dismissLoading(replaceDialog.context);
                            // Code 200 selects the success text; every other code, including -1
                            // from a parse failure, selects the failure text.
                            int messageId = baseRespon.getCode()==200 ? R.string.onlineprogramming_uploading_result_success
                                    : R.string.onlineprogramming_uploading_result_failed;
                            BaseDialog resultDialog = new MessageDialog(replaceDialog.context,R.string.common_title_tips,messageId,false);
                            // Confirming the dialog goes through FeedbackClickListener, which is
                            // given the same download dialog.
                            resultDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true,new FeedbackClickListener(replaceDialog));
                            resultDialog.show();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object errorMessage) {
        switch (requestCode) {
            case 518:
            // errorMessage is cast to BaseResponse, so other payload types would throw
            // ClassCastException here; null passes and is logged.
            BaseResponse baseResponse= (BaseResponse) errorMessage;
            if(baseResponse==null||!baseResponse.isSuccess()){
                Logger2.getInstance(context).log(System.currentTimeMillis()+"",logContent);
            }
            break;
        }
    }

}
