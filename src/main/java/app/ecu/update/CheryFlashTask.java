/*
 * Runs the network requests of an ECU software update and of related certificate, report and
 * pick-up services, one numbered action at a time. doInBackground switches on the action id and
 * reads that id's input from this object's public fields. It then calls the shared
 * ReportApiClient, or OkHttp directly, and records titles, parameters and results on the static
 * report beans in ReportUtils. onSuccess and onFailure switch on the same ids, cast the returned
 * object to the type that id produced, and forward it to the callback, mostly as UpdateView.
 * LogUploadTask runnables upload log files and post message 1000 to CounterHandler, which reports
 * one combined outcome once pendingCount reaches zero.
 */
package app.ecu.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import naming.ActivityNameFormatter;

import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.calleza.cybersdk.CyberSDK;
import com.calleza.cybersdk.alg.HashAlgorithm;
import com.calleza.cybersdk.alg.KeyAlgorithm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;

import chery.report.AuthenticateInfo;
import chery.report.BaseInfo;
import chery.report.ConnectivityUtils;
import chery.report.ControllerInfo;
import chery.report.ControllerItem;
import chery.report.AttachmentDetail;
import chery.report.DetailInfo;
import chery.report.EcuDetailList;
import chery.report.FileAttachmentInfo;
import chery.report.Logger2;
import chery.report.PinCodeInfo;
import chery.report.RegisterInfo;
import chery.report.ReplacementApplyInfo;
import chery.report.ReplacementPartsInfo;
import chery.report.ReportApiClient;
import chery.report.ReportUtils;
import chery.report.SoftwareHistory;
import chery.report.SoftwareVersion;
import chery.report.TaskInfo;
import chery.report.XmlAddressInfo;
import config.AppState;
import app.http.RequestException;
import prefs.PreferenceStore;

/**
 * Each action id reads its input from a field of this object, so that field must hold its value
 * before the id runs. The result type doInBackground returns for an id must match the cast
 * onSuccess applies for the same id.
 */
public final class CheryFlashTask extends EcuDownloadTask {
    /**
     * VIN sent as the Vin query or body value by actions 1, 4 and 6.
     */
    public String vin;
    /**
     * Path of the log that actions 7 and 9 upload and also record in Logger2 under a generated
     * key.
     */
    public String logPath;

    /**
     * Tag for the log lines written by onSuccess and onFailure; the request-level lines in
     * doInBackground use ReportApiClient.TAG instead.
     */
    public static final String LOG_TAG = ActivityNameFormatter.format(CheryFlashTask.class, android.os.StringBuilderHelper.newBuilder("HZS_"));
    /**
     * Passed to uploadUpgradeResult by action 7 only.
     */
    public boolean commercialFlag;
    /**
     * Built in a field initializer, which Java runs after super(ctx) returns, so the inherited
     * context it receives is already set; every action shares this one client.
     */
    public ReportApiClient client = new ReportApiClient(context);
    /**
     * Identifier appended to the file server path by action 2.
     */
    public String fileId;
    /**
     * Detail text that action 4 converts to a JSON array for its QueryDetail field.
     */
    public String queryDetail;
    /**
     * Codes for action 5: split on '|' and fetched one by one when supportRsa156 is on, otherwise
     * sent whole as a single Code value.
     */
    public String softCodes;
    /**
     * Sent as the QueryDetail parameter by action 6.
     */
    public String ecuType;
    public String testVin;
    public String vinCode;
    /**
     * Key argument of the certificate request in action 13; vccKey and bdmKey play the same role
     * for actions 11 and 12.
     */
    public String signatureKey;
    public ThreadPoolExecutor executor;
    /**
     * Receives message 1000 from each LogUploadTask; it must be assigned before any of them runs,
     * since run() posts to it on every path.
     */
    public CounterHandler handler;
    /**
     * Number of LogUploadTask messages still expected. CounterHandler reports only when it drops
     * to exactly zero, so it has to equal the number of tasks started.
     */
    public int pendingCount;
    /**
     * Combined outcome of the log uploads. Each task ANDs its own result into it, so it has to
     * start true for a run of all successes to report true.
     */
    public boolean uploadSucceeded;
    public String statusCode;
    public String ecuInfo;
    public String mileageData;
    public String calibrationCode;
    public String softwareCode;
    /**
     * JSON text from which action 14 reads vin, ecuType and the apply type.
     */
    public String signatureRequest;
    /**
     * Upload record key for actions 7 and 9 in modes 1 and 3, and the device type argument of both
     * upload calls.
     */
    public String deviceType;
    public String bdmKey;
    public String vccKey;
    public String historyQuery;
    /**
     * JSON text with vin, serialCode and dealerCode keys, which action 8 turns into query
     * parameters.
     */
    public String pinQuery;
    public String hardwareCode;
    public String serviceCode;
    public String vehicleId;
    public String controllerInfo;
    public String softwareVersion;
    public String reportParams;
    public String authToken;
    /**
     * When it equals QRWHZY ignoring case, actions 11 to 13 authenticate with the stored pick-up
     * token instead of the test token and cookie.
     */
    public String loginSource;
    public RegisterInfo registerInfo;
    public String diagnosisCode;
    public String certificateInfo;
    public String securityCode;
    public String ecuSerial;
    public String partNumber;
    public String materialCode;
    public String diagCertRequest;

    /**
     * Only hands the context to EcuDownloadTask; apart from client, every request input starts out
     * null, false or zero.
     */
    public CheryFlashTask(Context ctx) {
        super(ctx);
    }

    /**
     * Runs the request for one action id and returns its raw result, which onSuccess casts by the
     * same id. Every case returns except 14. Its break falls through to the signing code after the
     * switch, while 11 to 13 return from their inner switch. An unknown id returns null.
     */
    @Override
    public final Object doInBackground(int action) throws RequestException {
        String test_token;
        String serialNo;
        String result;
        String code;
        String ecu;
        String alg;
        switch (action) {
            case 1: {
                // Makes sure the directory behind getFilePath exists before later steps write into
                // it, such as the profile file saved by action 2.
                ConnectivityUtils.prepareDirectory(ConnectivityUtils.getFilePath(context, ""));
                ReportApiClient apiClient = client;
                String vinValue = vin;
                String url;
                // AppState.altServer picks the alternate host here and for most of the other URLs
                // in this class.
                if (AppState.altServer) {
                    url = NetworkUtils.UrlBuilder.build(false, AppState.altXmlAddressUrl, "Vin", vinValue);
                } else {
                    url = NetworkUtils.UrlBuilder.build(false, AppState.xmlAddressUrl, "Vin", vinValue);
                }
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG, "getXmlAppliesAddress..url=" + url, false);
                // The process bean keyed REQUEST_XML_ADDRESS collects the title and request
                // parameters for the generated report; doGet receives the same key.
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_request_xml_address));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_XML_ADDRESS").setRequestParams(vinValue);
                BaseInfo addressInfo = apiClient.doGet(url, XmlAddressInfo.class,
                        "REQUEST_XML_ADDRESS", ConnectivityUtils.supportRsa156());
                // A null result and a result whose code is not 1 are only logged. Both are still
                // returned, so onSuccess gets the object either way, and only a code of 1 marks
                // usable data.
                if (addressInfo == null) {
                    Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                            "服务器异常，获取出厂配置文件失败", false);
                } else {
                    if ("1".equals(addressInfo.getCode())) {
                        return addressInfo;
                    }
                    Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG, "未获得出厂配置文件", false);
                }
                return addressInfo;
            }
            case 2: {
                ReportApiClient apiClient = client;
                String profileId = fileId;
                // The profile is always written to the fixed name factory_profile.xml, and
                // FileOutputStream truncates it, so each download replaces the previous content.
                File file = new File(ConnectivityUtils.getFilePath(context, "factory_profile.xml"));
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    okhttp3.OkHttpClient httpClient = AppContext.getInstance().getHttpClient();
                    String url = AppState.fileServerUrl + "/api/v1/files/" + profileId;
                    Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                            "downloadFactoryProfileXML..url=" + url, false);
                    ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE")
                            .setProcessTitle(apiClient.context.getResources()
                            .getString(com.renvenix.x431.diag.R.string.chery_report_process_download_xml_file));
                    // The stored cookie and security token from preferences authenticate the
                    // download; the request is built by hand rather than through ReportApiClient.
                    String cookie = PreferenceStore.getInstance(apiClient.context).getString("CHERY_TEST_COKIE");
                    String token = PreferenceStore.getInstance(apiClient.context).getString("CHERY_TEST_TOKEN");
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.header("Cookie", cookie);
                    requestBuilder.header("SecurityToken", token);
                    requestBuilder.url(url);
                    requestBuilder.get();
                    // A blocking call that runs on whatever thread calls doInBackground.
                    okhttp3.Response response = ((okhttp3.internal.connection.RealCall) httpClient.newCall(requestBuilder.build())).execute();
                    // The failed text is set before the status is checked and is replaced by the
                    // succeeded text only after the body is fully written. Any early exit
                    // therefore leaves the report showing failure.
                    ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE")
                            .setRequestResult(apiClient.context.getResources()
                            .getString(com.renvenix.x431.diag.R.string.chery_vds_download_failed));
                    if (response.isSuccessful()) {
                        inputStream = response.body().byteStream();
                        outputStream = new FileOutputStream(file);
                        // Copies the body in 10240-byte chunks, writing only the count each read
                        // returns, so a short last chunk is not padded.
                        byte[] buffer = new byte[10240];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("DOWNLOAD_XML_FILE")
                                .setRequestResult(apiClient.context.getResources()
                                .getString(com.renvenix.x431.diag.R.string.chery_vds_download_succeed));
                        // 1 means the file was saved and 2 means it failed; onSuccess hands this
                        // Integer to onDownloadResult.
                        return 1;
                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the streams again for paths that leave the try early, such as an
                    // IOException while copying.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG, "出厂配置文件下载失败", false);
                return 2;
            }
            case 3: {
                ReportApiClient apiClient = client;
                String controller = controllerInfo;
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                        "uploadControlerInfo..controler=" + controller, false);
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_upload_ecu_info));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setRequestParams(controller);
                try {
                    // The controller JSON is parsed only to fill the report; the server receives
                    // the original text unchanged.
                    JSONArray array = ConnectivityUtils.getJsonArray(controller, "Detail");
                    ControllerInfo info = new ControllerInfo();
                    ArrayList<ControllerItem> list = new ArrayList<>();
                    // Each Detail entry needs all nine keys, since getString throws when one is
                    // missing.
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            ControllerItem item = new ControllerItem();
                            item.setEcu(array.getJSONObject(i).getString("Ecu"));
                            item.setAsm(array.getJSONObject(i).getString("Asm"));
                            item.setCalPn(array.getJSONObject(i).getString("CalPn"));
                            item.setCalVer(array.getJSONObject(i).getString("CalVer"));
                            item.setHardWare1(array.getJSONObject(i).getString("HardWare1"));
                            item.setPartNumber(array.getJSONObject(i).getString("PartNumber"));
                            item.setSoftWare1(array.getJSONObject(i).getString("SoftWare1"));
                            item.setSupplierCode(array.getJSONObject(i).getString("SupplierCode"));
                            item.setSwPn(array.getJSONObject(i).getString("SwPn"));
                            list.add(item);
                        }
                        // The list reaches the report only after the whole array has parsed. An
                        // exception in the loop leaves the report without controller details, but
                        // the upload below still runs.
                        info.setDetail(list);
                        ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("UPLOAD_ECU_INFO").setOntherInfo(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts the raw controller text; the true argument and the supportRsa156 flag go
                // straight to doPost.
                return apiClient.doPost(AppState.altServer ? AppState.altUploadEcuInfoUrl : AppState.uploadEcuInfoUrl,
                        controller, BaseInfo.class, true, "UPLOAD_ECU_INFO", ConnectivityUtils.supportRsa156());
            }
            case 4: {
                ReportApiClient apiClient = client;
                String vinValue = vin;
                String detail = queryDetail;
                // The body has Vin, SerialCode and QueryDetail keys: the serial comes from the
                // serialNo preference, and the detail text becomes a JSON array.
                String params = ConnectivityUtils.buildJson("Vin", vinValue, "SerialCode",
                        PreferenceStore.getInstance(apiClient.context).getString("serialNo"), "QueryDetail",
                        ConnectivityUtils.toJsonArray(detail));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_request_upgrade_task));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setRequestParams(params);
                String url = AppState.altServer ? AppState.altSoftUpdateTaskUrl : AppState.softUpdateTaskUrl;
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                        android.os.JsonHelper.concatFour("getSoftUpdateTask..url..", url, "---params=", params), false);
                return apiClient.doPost(url, params, EcuDetailList.class, true, "REQUEST_UPGRADE_TASK",
                        ConnectivityUtils.supportRsa156());
            }
            case 5: {
                ReportApiClient apiClient = client;
                String codes = softCodes;
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                        "getSoftDownloadAddress..code.." + codes, false);
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_request_soft_download_address));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestParams(codes);
                DetailInfo addressInfo;
                // With supportRsa156 the codes are fetched one request each; otherwise the whole
                // string travels as one Code value.
                if (ConnectivityUtils.supportRsa156()) {
                    // one request per code, merged into a single result
                    String[] codeArray = codes.split("\\|");
                    addressInfo = new DetailInfo();
                    addressInfo.setSupportRsa156(true);
                    ArrayList<FileAttachmentInfo> list = new ArrayList<>();
                    // Example: codes A|B|C make three GETs. If B fails or returns no details, the
                    // result holds only the attachments of A and C, in that order.
                    for (int i = 0; i < codeArray.length; i++) {
                        DetailInfo partInfo = apiClient.doGet(AppState.altServer
                                ? NetworkUtils.UrlBuilder.build(false, AppState.altSoftDownloadAddressUrl, "Code", codeArray[i])
                                : NetworkUtils.UrlBuilder.build(false, AppState.softDownloadAddressUrl, "Code", codeArray[i]),
                                DetailInfo.class, "REQUEST_SOFT_DOWNLOAD_ADDRESS", ConnectivityUtils.supportRsa156());
                        if (partInfo != null && "1".equals(partInfo.getCode()) && partInfo.getDetail() != null
                                && partInfo.getDetail().size() > 0) {
                            list.addAll(partInfo.getDetail());
                        }
                    }
                    // The merged result always carries code 1 and the supportRsa156 flag, even
                    // when every request failed and the list is empty, so a caller has to inspect
                    // the list.
                    addressInfo.setDetail(list);
                    addressInfo.setCode("1");
                } else {
                    addressInfo = apiClient.doGet(AppState.altServer
                            ? NetworkUtils.UrlBuilder.build(false, AppState.altSoftDownloadAddressUrl, "Code", codes)
                            : NetworkUtils.UrlBuilder.build(false, AppState.softDownloadAddressUrl, "Code", codes),
                            DetailInfo.class, "REQUEST_SOFT_DOWNLOAD_ADDRESS", ConnectivityUtils.supportRsa156());
                }
                return addressInfo;
            }
            case 6: {
                ReportApiClient apiClient = client;
                String vinValue = vin;
                String ecuValue = ecuType;
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG,
                        android.os.JsonHelper.concatFour("getInitialSoftDownloadAddress..vin..", vinValue, "--ecu=", ecuValue), false);
                // The VIN and ecuType both go into the query string, as Vin and QueryDetail.
                String url = AppState.altServer
                        ? NetworkUtils.UrlBuilder.build(false, AppState.altInitialSoftDownloadAddressUrl, "Vin", vinValue, "QueryDetail", ecuValue)
                        : NetworkUtils.UrlBuilder.build(false, AppState.initialSoftDownloadAddressUrl, "Vin", vinValue, "QueryDetail", ecuValue);
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_request_initial_soft_download_address));
                ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS")
                        .setRequestParams("vin=" + vinValue + "--ecu=" + ecuValue);
                return apiClient.doGet(url, AttachmentDetail.class,
                        "REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS", ConnectivityUtils.supportRsa156());
            }
            case 7: {
                // In modes 1 and 3 the record key is the device type. Any other mode uses the
                // current time in milliseconds followed by _COMMERCIAL, so each such upload gets a
                // distinct key.
                int mode = AppState.mode;
                String flashCode;
                if (mode == 1 || mode == 3) {
                    flashCode = deviceType;
                } else {
                    flashCode = System.currentTimeMillis() + "_COMMERCIAL";
                }
                // The record is saved before the upload and set to state 1 only when the server
                // answers code 1, so a failed upload stays recorded without state 1.
                Logger2.getInstance(context).saveUploadRecord(flashCode, logPath);
                Object objects9 = client.uploadUpgradeResult(logPath, commercialFlag, deviceType);
                if (objects9 != null && "1".equals(((BaseInfo) objects9).getCode())) {
                    Logger2.getInstance(context).updateUploadState(flashCode, 1);
                }
                // onSuccess for id 7 turns this result into the report outcome and regenerates the
                // PDF.
                return objects9;
            }
            // 获取 CDMS_PIN 码
            case 8: {
                ReportApiClient apiClient = client;
                String query = pinQuery;
                // The pin query's vin, serialCode and dealerCode values become the Vin, SerialCode
                // and DealerCode parameters.
                String url = AppState.altServer
                        ? NetworkUtils.UrlBuilder.build(false, AppState.altPinCodeUrl, "Vin", ConnectivityUtils.getJsonValue(query, "vin"),
                        "SerialCode", ConnectivityUtils.getJsonValue(query, "serialCode"), "DealerCode",
                        ConnectivityUtils.getJsonValue(query, "dealerCode"))
                        : NetworkUtils.UrlBuilder.build(false, AppState.pinCodeUrl, "Vin", ConnectivityUtils.getJsonValue(query, "vin"),
                        "SerialCode", ConnectivityUtils.getJsonValue(query, "serialCode"), "DealerCode",
                        ConnectivityUtils.getJsonValue(query, "dealerCode"));
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG, "getPinCode..result=" + query, false);
                // This step is recorded on a separate process-bean list from the flash steps
                // above.
                ReportUtils.defaultFlashInfo.getCheryCdmsProcessBean("GET_PIN_CODE")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_get_pin_code));
                ReportUtils.defaultFlashInfo.getCheryCdmsProcessBean("GET_PIN_CODE").setRequestParams(query);
                return apiClient.doGet(url, PinCodeInfo.class, "GET_PIN_CODE", ConnectivityUtils.supportRsa156());
            }
            case 9: {
                // Same recording pattern as action 7, but the log upload takes no commercial flag,
                // and onSuccess writes its outcome to ReportUtils.flashReportsInfo.
                int mode = AppState.mode;
                String reportCode;
                if (mode == 1 || mode == 3) {
                    reportCode = deviceType;
                } else {
                    reportCode = System.currentTimeMillis() + "_COMMERCIAL";
                }
                Logger2.getInstance(context).saveUploadRecord(reportCode, logPath);
                Object objects10 = client.uploadUpgradeLog(logPath, deviceType);
                if (objects10 != null && "1".equals(((BaseInfo) objects10).getCode())) {
                    Logger2.getInstance(context).updateUploadState(reportCode, 1);
                }
                return objects10;
            }
            case 10:
                return client.getHistorySoftVersion(historyQuery);
            case 11:
            case 12:
            case 13:
                // Picks credentials by login source. It uses either the pick-up token with an
                // empty cookie and the QRWHZY marker, or the test token and cookie with an empty
                // marker. Here serialNo holds the cookie and result the marker.
                if ("QRWHZY".equalsIgnoreCase(loginSource)) {
                    test_token = PreferenceStore.getInstance(context).getString("PICK_UP_securityToken");
                    serialNo = "";
                    result = "QRWHZY";
                } else {
                    test_token = PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN");
                    serialNo = PreferenceStore.getInstance(context).getString("CHERY_TEST_COKIE");
                    result = "";
                }
                // Ids 11, 12 and 13 differ only in key algorithm, key alias, key field and
                // certificate profile; each reads the device serial from the serialNo preference.
                switch (action) {
                    case 11:
                        String signature = PreferenceStore.getInstance(context).getString("serialNo");
                        return client.applyCertificate2(KeyAlgorithm.SC_ED25519, "VccED25519", vccKey, signature, "diagnosis_vcc_tls", test_token, serialNo, result);
                    case 12:
                        String serial = PreferenceStore.getInstance(context).getString("serialNo");
                        return client.applyCertificate2(KeyAlgorithm.SC_RSA_3072, "BDMRsa3072", bdmKey, serial, "diagnosis_bdm_tls", test_token, serialNo, result);
                    case 13:
                        String serialNo1 = PreferenceStore.getInstance(context).getString("serialNo");
                        return client.applyCertificate2(KeyAlgorithm.SC_RSA_3072, "SignatureApkRsa3072", signatureKey, serialNo1, "diagnosis_signature_tls", test_token, serialNo, result);
                    default:
                        break;
                }
                break;
            // Action 14 only breaks here, which sends it to the signing code after the switch.
            case 14:
                break;
            case 15: {
                ReportApiClient apiClient = client;
                String mileage = mileageData;
                String url = AppState.altServer ? AppState.altVehicleMileUrl : AppState.vehicleMileUrl;
                ReportUtils.defaultFlashInfo.getCheryCdmsProcessBean("SET_VEHICLE_MILE")
                        .setProcessTitle(apiClient.context.getResources()
                        .getString(com.renvenix.x431.diag.R.string.chery_report_process_set_vehicle_mile));
                ReportUtils.defaultFlashInfo.getCheryCdmsProcessBean("SET_VEHICLE_MILE").setRequestParams(mileage);
                // Unlike the other posts, the last argument is fixed at true instead of following
                // supportRsa156.
                return apiClient.doPost(url, mileage, BaseInfo.class, true, "SET_VEHICLE_MILE", true);
            }
            // Ids 16 to 37 each delegate to a single ReportApiClient call with their matching
            // input field.
            case 16:
                return client.submitTaskResult(softwareVersion);
            case 17:
                return client.submitDiagnosticData(authToken);
            case 18:
                return client.checkPickUpRegister(diagnosisCode);
            case 19:
                return client.submitTaskInfo(certificateInfo);
            case 20:
                return client.getVsocStatus(statusCode);
            case 21:
                return client.requestICarLicense(hardwareCode);
            case 22:
                // Posts reportParams as text with an empty third argument. onSuccess and onFailure
                // have no case for 22, 25 or 26, so those results reach no callback.
                return client.doPostText(AppState.altServer ? AppState.altReportParamsUrl : AppState.reportParamsUrl,
                        reportParams, "", true);
            case 23:
                return client.queryReplacementParts(calibrationCode);
            case 24:
                return client.applyReplacementParts(vinCode);
            case 25:
                // Reuses the upgrade-result upload with ecuSerial as the path argument, the flag
                // set to true and no device type.
                return client.uploadUpgradeResult(ecuSerial, true, null);
            case 26:
                return client.getJetourKmsEcuKey(partNumber);
            case 27:
                return client.requestOperationRecord(ecuInfo);
            case 28:
                return client.requestVehicleDim(serviceCode);
            case 29:
                return client.getVehicleVersion(vehicleId);
            case 30:
                return client.requestTicketDisposal(testVin);
            case 31:
                return client.getPickUpLicense(securityCode);
            case 32:
                return client.getMaterialCode(materialCode);
            case 33:
                return client.pickUpRegister(registerInfo);
            case 34:
                return client.pickUpAuthenticate();
            case 35: {
                // Uses the pick-up token and the QRWHZY marker regardless of loginSource, and
                // passes the serialNo preference as both the key argument and the serial.
                String pickUpToken = PreferenceStore.getInstance(context).getString("PICK_UP_securityToken");
                return client.applyCertificate2(KeyAlgorithm.SC_RSA_3072, "CdmsApkRsa3072",
                        PreferenceStore.getInstance(context).getString("serialNo"),
                        PreferenceStore.getInstance(context).getString("serialNo"), "diagnosis_cdms_tls", pickUpToken, "", "QRWHZY");
            }
            case 36:
                return client.getJetourDiagCerts(diagCertRequest);
            case 37:
                return client.requestDiagnosticResult(softwareCode);
            default:
                return null;
        }
        // signs the VCC/BDM request with the exported signature certificate
        String request = signatureRequest;
        // The request JSON supplies vin and ecuType; getApplyType's result becomes text through
        // the string concatenation.
        String vin = ConnectivityUtils.getJsonValue(request, "vin");
        String applyType = "" + ConnectivityUtils.getApplyType(request);
        String ecuTypeValue = ConnectivityUtils.getJsonValue(request, "ecuType");
        String serialNo2 = PreferenceStore.getInstance(client.context).getString("serialNo");
        // BDM and CGW, ignoring case, select RSA3072; VCC and every other value, null included,
        // select RSA4096. Example: ecuType cgw gives ecu RSA3072 and alg RSA3072_SHA256.
        if ("VCC".equalsIgnoreCase(ecuTypeValue) || !"BDM".equalsIgnoreCase(ecuTypeValue) && !"CGW".equalsIgnoreCase(ecuTypeValue)) {
            ecu = "RSA4096";
            alg = "RSA4096_SHA256";
        } else {
            ecu = "RSA3072";
            alg = "RSA3072_SHA256";
        }
        String certData = null;
        try {
            // Exports the certificate under the SignatureApkRsa3072 alias, then Base64-encodes its
            // DER bytes. A missing certificate or any exception ends with an empty string result.
            Certificate certificate = CyberSDK.getInstance().exportCertificate("SignatureApkRsa3072");
            if (certificate == null) {
                Logger2.getInstance(client.context).log(ReportApiClient.TAG,
                        "getSignatureVccBdm 导出证书失败", false);
                return "";
            }
            certData = new String(Base64.encode(certificate.getEncoded()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(certData)) {
            Logger2.getInstance(client.context).log(ReportApiClient.TAG,
                    "getSignatureVccBdm 证书内容为空", false);
            return "";
        } else {
            // The signed text joins vin, serial, apply type, ecuType, the long alg label and the
            // certificate in that order, so changing the order or any value changes the signature.
            String data = vin + serialNo2 + applyType + ecuTypeValue + alg + certData;
            // Signs with RSA-PSS over SHA-256 through CyberSDK, using the same alias the
            // certificate came from.
            byte[] signData = CyberSDK.getInstance().signById("SignatureApkRsa3072",
                    "clientPass", HashAlgorithm.SC_SHA256_RSA_PSS, data.getBytes());
            // The body's alg field carries the short label, such as RSA4096, while the signed text
            // used the long one, such as RSA4096_SHA256. The signature is hex-encoded first, and
            // that hex text is then Base64-encoded.
            String body = "{\"vin\":\"" + vin
                    + "\",\"applyType\":\"" + applyType
                    + "\",\"ecu\":\"" + ecuTypeValue
                    + "\",\"sn\":\"" + serialNo2
                    + "\",\"alg\":\"" + ecu
                    + "\",\"sha\":\"" + "SHA256"
                    + "\",\"cert\":\"" + certData
                    + "\",\"sign\":\"" + Base64.toBase64String(Hex.toHexString(signData).getBytes())
                    + "\"}";
            String upgrade_Key = client.doPostText(AppState.altServer ? AppState.altSignatureVccBdmUrl : AppState.signatureVccBdmUrl, body, "", true);
            // Only a response with code 1 and non-empty data yields a {"data":...} object; every
            // other outcome returns an empty string, which onSuccess passes to onSignatureVccBdm.
            if (!TextUtils.isEmpty(upgrade_Key) && "1".equals(ConnectivityUtils.getJsonValue(upgrade_Key, "code"))) {
                code = ConnectivityUtils.getJsonValue(upgrade_Key, "data");
                return TextUtils.isEmpty(code) ? "" : android.os.ViewHelper.concatThree("{\"data\":\"", code, "\"}");
            }
            return "";
        }
    }

    /**
     * Delivers a result by action id. Ids 1 to 6, 8 and 10 check callback for null first; the
     * others cast callback to UpdateView directly. Ids 1, 5, 6 and 10 use the generic onEcuUpdate
     * with codes 100, 102, 103 and 104.
     */
    @Override
    public final void onSuccess(int actionId, Object data) {
        switch (actionId) {
            case 1:
                if (callback != null) {
                    callback.onEcuUpdate((XmlAddressInfo) data, 100);
                }
                break;
            case 2:
                if (callback != null) {
                    ((UpdateView) callback).onDownloadResult((Integer) data);
                }
                break;
            case 3:
                if (callback != null) {
                    ((UpdateView) callback).onControllerInfoUploaded((BaseInfo) data);
                }
                break;
            case 4:
                if (callback != null) {
                    ((UpdateView) callback).onSoftUpdateTask((EcuDetailList) data);
                }
                break;
            case 5:
                if (callback != null) {
                    callback.onEcuUpdate((DetailInfo) data, 102);
                }
                break;
            case 6:
                if (callback != null) {
                    callback.onEcuUpdate((AttachmentDetail) data, 103);
                }
                break;
            case 7: {
                // Writes the upload outcome into the report and tells the loader, passing the
                // server message on failure. It then deletes the old report file and builds the
                // final PDF again, whether or not the upload worked.
                BaseInfo response = (BaseInfo) data;
                if (response != null && "1".equals(response.getCode())) {
                    ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(com.renvenix.x431.diag.R.string.chery_report_process_upload_upgrade_result_success));
                    if (this.loader != null) {
                        this.loader.onResult(true, "");
                    }
                } else {
                    Logger2.getInstance(context).log(LOG_TAG, "升级结果上传失败", false);
                    ReportUtils.defaultFlashInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(com.renvenix.x431.diag.R.string.chery_report_process_upload_upgrade_result_failed));
                    if (this.loader != null) {
                        this.loader.onResult(false, response != null ? response.getMessage() : "");
                    }
                }
                File file = new File(ReportUtils.defaultFlashInfo.getReportFilePath());
                if (file.exists()) {
                    file.delete();
                }
                ReportUtils.createReportPdf(context, "chery_flash_pdf_final", ReportUtils.defaultFlashInfo);
                break;
            }
            case 8:
                if (callback != null) {
                    ((UpdateView) callback).onPinCode((PinCodeInfo) data);
                }
                break;
            case 9: {
                // Same as case 7 but for the offline report in flashReportsInfo, and no loader is
                // notified.
                BaseInfo response = (BaseInfo) data;
                if (response != null && "1".equals(response.getCode())) {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(com.renvenix.x431.diag.R.string.chery_report_process_upload_upgrade_result_success));
                } else {
                    Logger2.getInstance(context).log(LOG_TAG, "升级结果上传失败", false);
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getResources().getString(com.renvenix.x431.diag.R.string.chery_report_process_upload_upgrade_result_failed));
                }
                File file = new File(ReportUtils.flashReportsInfo.getReportFilePath());
                if (file.exists()) {
                    file.delete();
                }
                ReportUtils.createReportPdf(context, "chery_flash_offline_pdf", ReportUtils.flashReportsInfo);
                break;
            }
            case 10:
                if (callback != null) {
                    // An UpdateView gets the raw JSON text; any other callback gets a
                    // SoftwareHistory parsed from it.
                    if (callback instanceof UpdateView) {
                        ((UpdateView) callback).onHistorySoftVersion((String) data);
                    } else {
                        // Empty text gives an empty history. A parse error part way through leaves
                        // the history without versions, since the list is set only after the loop
                        // completes.
                        if (TextUtils.isEmpty((String) data)) {
                            callback.onEcuUpdate(new SoftwareHistory(), 104);
                        } else {
                            SoftwareHistory history = new SoftwareHistory();
                            try {
                                JSONArray jsonArray = ConnectivityUtils.toJsonArray((String) data);
                                ArrayList<SoftwareVersion> versions = new ArrayList<>();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        versions.add(client.fromJson(jsonArray.getString(i), SoftwareVersion.class));
                                    }
                                    history.setHistorySoftVersions(versions);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onEcuUpdate(history, 104);
                        }
                    }
                }
                break;
            case 11:
                ((UpdateView) callback).onVccCertificateApplied((Boolean) data);
                break;
            case 12:
                ((UpdateView) callback).onBdmCertificateApplied((Boolean) data);
                break;
            case 13:
                ((UpdateView) callback).onSignatureCertificateApplied((Boolean) data);
                break;
            case 14:
                ((UpdateView) callback).onSignatureVccBdm((String) data);
                break;
            case 15: {
                // The view receives only a boolean: true for a non-null response with code 1.
                BaseInfo response = (BaseInfo) data;
                ((UpdateView) callback).onVehicleMileSet(response != null && "1".equals(response.getCode()));
                break;
            }
            case 16:
                ((UpdateView) callback).onTaskResultSubmitted((String) data);
                break;
            case 17:
                ((UpdateView) callback).onDiagnosticDataSubmitted((String) data);
                break;
            case 18:
                ((UpdateView) callback).onPickUpRegisterChecked((String) data);
                break;
            case 19:
                ((UpdateView) callback).onTaskInfoSubmitted((String) data);
                break;
            case 20:
                ((UpdateView) callback).onVsocStatus((Boolean) data);
                break;
            case 21:
                ((UpdateView) callback).onICarLicense((String) data);
                break;
            case 23:
                ((UpdateView) callback).onReplacementParts((ReplacementPartsInfo) data);
                break;
            case 24:
                ((UpdateView) callback).onReplacementPartsApplied((ReplacementApplyInfo) data, vinCode);
                break;
            case 27:
                ((UpdateView) callback).onOperationRecord((String) data);
                break;
            case 28:
                ((UpdateView) callback).onVehicleDim((String) data);
                break;
            case 29:
                ((UpdateView) callback).onVehicleVersion((TaskInfo) data);
                break;
            case 30:
                ((UpdateView) callback).onTicketDisposal((BaseInfo) data);
                break;
            case 31:
                ((UpdateView) callback).onPickUpLicense((BaseInfo) data);
                break;
            case 32:
                ((UpdateView) callback).onMaterialCode((BaseInfo) data);
                break;
            case 33:
                ((UpdateView) callback).onPickUpRegistered((BaseInfo) data);
                break;
            case 34:
                ((UpdateView) callback).onPickUpAuthenticated((AuthenticateInfo) data);
                break;
            case 35:
                ((UpdateView) callback).onCdmsCertificateApplied((Boolean) data);
                break;
            case 36:
                ((UpdateView) callback).onJetourDiagCerts((TaskInfo) data);
                break;
            case 37:
                ((UpdateView) callback).onDiagnosticResult((BaseInfo) data);
                break;
            default:
                break;
        }
    }

    /**
     * Reports a failed action. It logs for id 7 and tells a non-null callback the id through
     * onStatusChanged. It then gives id-specific views a fallback of false, an empty string or
     * null, matching the success types. Id 21 instead passes the failure data through as a String.
     */
    @Override
    public final void onFailure(int actionId, int errorCode, Object data) {
        if (actionId == 7) {
            Logger2.getInstance(context).log(LOG_TAG, "升级结果上传失败", false);
        }
        if (callback != null) {
            callback.onStatusChanged(actionId);
        }
        switch (actionId) {
            case 11:
                if (callback != null) {
                    ((UpdateView) callback).onVccCertificateApplied(false);
                }
                break;
            case 12:
                if (callback != null) {
                    ((UpdateView) callback).onBdmCertificateApplied(false);
                }
                break;
            case 13:
                if (callback != null) {
                    ((UpdateView) callback).onSignatureCertificateApplied(false);
                }
                break;
            case 14:
                if (callback != null) {
                    ((UpdateView) callback).onSignatureVccBdm(null);
                }
                break;
            case 15:
                ((UpdateView) callback).onVehicleMileSet(false);
                break;
            case 16:
                ((UpdateView) callback).onTaskResultSubmitted("");
                break;
            case 17:
                ((UpdateView) callback).onDiagnosticDataSubmitted("");
                break;
            case 18:
                ((UpdateView) callback).onPickUpRegisterChecked("");
                break;
            case 19:
                ((UpdateView) callback).onTaskInfoSubmitted("");
                break;
            case 20:
                ((UpdateView) callback).onVsocStatus(false);
                break;
            case 21:
                ((UpdateView) callback).onICarLicense((String) data);
                break;
            case 27:
                ((UpdateView) callback).onOperationRecord("");
                break;
            case 28:
                ((UpdateView) callback).onVehicleDim("");
                break;
            case 29:
                ((UpdateView) callback).onVehicleVersion(null);
                break;
            case 30:
                ((UpdateView) callback).onTicketDisposal(null);
                break;
            case 31:
                ((UpdateView) callback).onPickUpLicense(null);
                break;
            case 32:
                ((UpdateView) callback).onMaterialCode(null);
                break;
            case 33:
                ((UpdateView) callback).onPickUpRegistered(null);
                break;
            case 34:
                ((UpdateView) callback).onPickUpAuthenticated(null);
                break;
            case 35:
                ((UpdateView) callback).onCdmsCertificateApplied(false);
                break;
            case 36:
                ((UpdateView) callback).onJetourDiagCerts(null);
                break;
            case 37:
                ((UpdateView) callback).onDiagnosticResult(null);
                break;
            default:
                break;
        }
    }

    /**
     * Changes the input of action 24 between unregister(24) and register(24); onSuccess for 24
     * reports this same value back.
     */
    public final void setVinCode(String code) {
        unregister(24);
        vinCode = code;
        register(24);
    }

    /**
     * Counts completed log uploads on the thread of the Looper it was created with. Each message
     * 1000 lowers pendingCount, and the combined result goes to onVsocStatus when it reaches
     * exactly zero. Example: pendingCount 3 and uploadSucceeded true, with one failed upload,
     * reports false after the third message.
     */
    public final class CounterHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than 1000 are ignored.
            switch (msg.what) {
                case 1000:
                    CheryFlashTask task = CheryFlashTask.this;
                    task.pendingCount--;
                    if (task.pendingCount == 0) {
                        ((UpdateView) task.callback).onVsocStatus(task.uploadSucceeded);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one log file as a multipart form and always posts message 1000, so the counter also
     * drops for missing files and failed uploads.
     */
    public final class LogUploadTask implements Runnable {
        public String filePath;
        public String vin;
        public String deviceType;

        public LogUploadTask(String vin, String deviceType, String filePath) {
            this.vin = vin;
            this.deviceType = deviceType;
            this.filePath = filePath;
        }

        @Override
        public final void run() {
            boolean success = false;
            Message message = new Message();
            message.what = 1000;
            ReportApiClient apiClient = client;
            String vin = this.vin;
            String deviceType = this.deviceType;
            String filePath = this.filePath;
            String url = AppState.altServer ? AppState.altVsocLogUploadUrl : AppState.vsocLogUploadUrl;
            // serialNo receives the cookie preference and serialNo_base the token, which go into
            // the Cookie and SecurityToken headers.
            String serialNo = PreferenceStore.getInstance(apiClient.context).getString("CHERY_TEST_COKIE");
            String serialNo_base = PreferenceStore.getInstance(apiClient.context).getString("CHERY_TEST_TOKEN");

            // Uses the separate upload client from AppContext, not the client that action 2
            // downloads with.
            okhttp3.OkHttpClient uploadHttpClient = AppContext.getInstance().getUploadHttpClient();

            try {
                File file = new File(filePath);
                // A missing file sends no request and counts as a failure.
                if (file.exists()) {
                    okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
                    builder.setType(okhttp3.MultipartBody.FORM);
                    // Splits the name at its last dot: report_1.log.gz gives extension gz and name
                    // report_1.log. A name without a dot makes substring(0, -1) throw, which the
                    // catch turns into a failure.
                    String extensionName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    String fileName = file.getName().substring(0, file.getName().lastIndexOf("."));
                    builder.addFormDataPart("Vin", TextUtils.isEmpty(vin) ? "" : vin);
                    builder.addFormDataPart("DeviceType", TextUtils.isEmpty(deviceType) ? "" : deviceType);
                    builder.addFormDataPart("ExtensionName", extensionName);
                    builder.addFormDataPart("FileName", fileName);

                    Logger2 logger = Logger2.getInstance(apiClient.context);
                    String logTag = ReportApiClient.TAG;
                    logger.log(logTag, "uploadVsocLogGzip..Vin=" + vin + ",DeviceType=" + deviceType + ",ExtensionName=" + extensionName + ",FileName=" + fileName, false);

                    // 构建文件请求体
                    okhttp3.RequestBody body = apiClient.buildFileBody(builder, file);
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.header("SecurityToken", serialNo_base);
                    requestBuilder.header("Cookie", serialNo);
                    requestBuilder.url(url);
                    requestBuilder.post(body);

                    okhttp3.Response response = ((okhttp3.internal.connection.RealCall) uploadHttpClient.newCall(requestBuilder.build())).execute();
                    // string() reads the whole body into memory before it is logged and parsed.
                    String responseBody = response.body().string();
                    Logger2.getInstance(apiClient.context).log(logTag, "uploadVsocLogGzip..response.." + response.isSuccessful() + "---" + responseBody, false);

                    BaseInfo baseInfo = apiClient.fromJson(responseBody, BaseInfo.class);
                    // A 200 status stores the authentication time even when the body's code is not
                    // 1.
                    if (response.code() == 200) {
                        PreferenceStore.getInstance(apiClient.context).putLong("LAST_AUTHENTICATION_TIME", System.currentTimeMillis());
                    }

                    // Success needs code 1 in the body; only then is the local file deleted, so a
                    // log that failed to upload stays on disk.
                    success = baseInfo != null && "1".equals(baseInfo.getCode());
                    if (success) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance(apiClient.context).log(ReportApiClient.TAG, "uploadVsocLogGzip..Exception.." + e.getMessage(), false);
                e.printStackTrace();
            }

            // The AND runs under the outer instance's lock so concurrent tasks cannot overwrite
            // another task's false; a single failure keeps the total false.
            synchronized (CheryFlashTask.this) {
                uploadSucceeded = success && uploadSucceeded;
            }
            // Sent after the lock is released and on every path, exceptions included, so
            // pendingCount always reaches zero.
            handler.sendMessage(message);
        }
    }
}
