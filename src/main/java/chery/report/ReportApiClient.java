package chery.report;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import com.calleza.cybersdk.alg.KeyAlgorithm;

import app.http.RequestException;
import config.AppState;
import config.ConfigStore;
import json.JsonParser;
import org.json.JSONObject;
import prefs.PreferenceStore;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the Chery VDS server (its address is the ErpRegisterTask.SERVER_KEY setting).
 */
public class ReportApiClient {
    public static final String TAG = "ReportApiClient";

    public final Context context;

    public ReportApiClient(Context context) {
        this.context = context;
    }

    /** Registers a new-energy service tool with its documents; null when the server can't be reached. */
    public BaseInfo registerToNew(VdsRegisterInfo info) throws RequestException {
        String base = ConfigStore.getInstance(context).getValue(ErpRegisterTask.SERVER_KEY);
        if (base.isEmpty()) {
            return null;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", info.serialNum == null ? "" : info.serialNum)
                .addFormDataPart("erp", info.erp == null ? "" : info.erp)
                .addFormDataPart("username", info.userName == null ? "" : info.userName)
                .addFormDataPart("account", info.account == null ? "" : info.account)
                .addFormDataPart("brand", info.brand == null ? "" : info.brand);
        if (info.filePaths != null) {
            for (String path : info.filePaths) {
                File file = new File(path);
                body.addFormDataPart("files", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        Request request = new Request.Builder().url(base + "/registerToNew").post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? JsonParser.getInstance().parse(response.body().string(), BaseInfo.class) : null;
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    /** The answer of a GET as type; null when the server can't be reached or answers no JSON of it. */
    public <T> T doGet(String url, Class<T> type) throws RequestException {
        return send(new Request.Builder().url(url).get(), type);
    }

    /**
     * Posts params (JSON when json, else plain text) and gives the answer as type; a named report
     * step records the answer's message; withToken sends the token the VDS sign-in stored. Null
     * when the server can't be reached.
     */
    public <T extends BaseInfo> T doPostRequest(String url, String params, Class<T> type, boolean json, String processKey,
            boolean withToken) {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(params, MediaType.parse(json ? "application/json" : "text/plain")));
        if (withToken) {
            request.header("SecurityToken", PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN"));
        }
        T answer;
        try {
            answer = send(request, type);
        } catch (RequestException e) {
            return null;
        }
        if (answer != null && !processKey.isEmpty()) {
            ReportUtils.flashReportsInfo.getCheryFlashProcessBean(processKey).setRequestResult(answer.getMessage());
        }
        return answer;
    }

    /** doPostRequest under the name CheryFlashTask calls it by. */
    public <T extends BaseInfo> T doPost(String url, String params, Class<T> type, boolean json, String processKey,
            boolean withToken) {
        return doPostRequest(url, params, type, json, processKey, withToken);
    }

    /** The answer of a GET as type, its message kept in the online report's step processKey. */
    public <T extends BaseInfo> T doGet(String url, Class<T> type, String processKey, boolean supportRsa156) throws RequestException {
        T answer = send(new Request.Builder().url(url).get()
                .header("SecurityToken", PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN")), type);
        if (answer != null && !processKey.isEmpty() && ReportUtils.defaultFlashInfo != null) {
            ReportUtils.defaultFlashInfo.getCheryFlashProcessBean(processKey).setRequestResult(answer.getMessage());
        }
        return answer;
    }

    /** Posts body (JSON) and gives the answer's text, "" when there is none. */
    public String doPostText(String url, String body, String processKey, boolean withToken) {
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.parse("application/json")));
        if (withToken) {
            request.header("SecurityToken", PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN"));
        }
        try {
            String text = text(request);
            return text == null ? "" : text;
        } catch (RequestException e) {
            return "";
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        return JsonParser.getInstance().fromJson(json, type);
    }

    /** Adds file to a multipart form as its "file" part and gives the form's body. */
    public RequestBody buildFileBody(MultipartBody.Builder builder, File file) {
        return builder.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
    }

    /** Uploads an upgrade's log file with the device type; commercial marks a commercial vehicle's upgrade. */
    public BaseInfo uploadUpgradeResult(String logPath, boolean commercial, String deviceType) throws RequestException {
        return uploadFile(AppState.upgradeResultUrl, logPath, deviceType, commercial);
    }

    /** Uploads the offline upgrade's log file with the device type. */
    public BaseInfo uploadUpgradeLog(String logPath, String deviceType) throws RequestException {
        return uploadFile(AppState.upgradeLogUrl, logPath, deviceType, false);
    }

    private BaseInfo uploadFile(String url, String path, String deviceType, boolean commercial) throws RequestException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("DeviceType", deviceType == null ? "" : deviceType)
                .addFormDataPart("Commercial", String.valueOf(commercial));
        if (path != null && new File(path).isFile()) {
            body.addFormDataPart("file", new File(path).getName(), RequestBody.create(new File(path), MediaType.parse("application/octet-stream")));
        } else {
            body.addFormDataPart("file", "");
        }
        return send(new Request.Builder().url(url).post(body.build())
                .header("SecurityToken", PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN")), BaseInfo.class);
    }

    /**
     * Applies for the tablet's certificate of scope (alias, its algorithm and key, the serial
     * number), signed in with token and cookie, or as a pick-up tool when source is "QRWHZY";
     * true when the service issued it.
     */
    public Boolean applyCertificate2(KeyAlgorithm algorithm, String alias, String key, String serialNo, String scope,
            String token, String cookie, String source) throws RequestException {
        String body = ConnectivityUtils.buildJson("alias", alias, "algorithm", algorithm.name(), "key", key == null ? "" : key,
                "sn", serialNo, "scope", scope, "source", source);
        BaseInfo answer = send(new Request.Builder().url(AppState.certificateUrl).header("SecurityToken", token == null ? "" : token)
                .header("Cookie", cookie == null ? "" : cookie).post(RequestBody.create(body, MediaType.parse("application/json"))), BaseInfo.class);
        return answer != null && "1".equals(answer.getCode());
    }

    public String submitTaskResult(String result) throws RequestException {
        return postText(AppState.taskResultUrl, result);
    }

    public String submitDiagnosticData(String data) throws RequestException {
        return postText(AppState.diagnosticDataUrl, data);
    }

    public String checkPickUpRegister(String query) throws RequestException {
        return postText(AppState.pickUpRegisterCheckUrl, query);
    }

    public String submitTaskInfo(String info) throws RequestException {
        return postText(AppState.taskInfoUrl, info);
    }

    /** Whether the service has the vehicle's VSOC logs (status query). */
    public Boolean getVsocStatus(String query) throws RequestException {
        BaseInfo answer = post(AppState.vsocStatusUrl, query, BaseInfo.class);
        return answer != null && "1".equals(answer.getCode());
    }

    public String requestICarLicense(String hardwareCode) throws RequestException {
        return postText(AppState.iCarLicenseUrl, hardwareCode);
    }

    public ReplacementPartsInfo queryReplacementParts(String calibrationCode) throws RequestException {
        return post(AppState.replacementPartsUrl, calibrationCode, ReplacementPartsInfo.class);
    }

    public ReplacementApplyInfo applyReplacementParts(String vin) throws RequestException {
        return post(AppState.replacementApplyUrl, vin, ReplacementApplyInfo.class);
    }

    public String getJetourKmsEcuKey(String partNumber) throws RequestException {
        return postText(AppState.kmsEcuKeyUrl, partNumber);
    }

    public String requestOperationRecord(String ecuInfo) throws RequestException {
        return postText(AppState.operationRecordUrl, ecuInfo);
    }

    public String requestVehicleDim(String serviceCode) throws RequestException {
        return postText(AppState.vehicleDimUrl, serviceCode);
    }

    public TaskInfo getVehicleVersion(String vehicleId) throws RequestException {
        return post(AppState.vehicleVersionUrl, vehicleId, TaskInfo.class);
    }

    public BaseInfo requestTicketDisposal(String vin) throws RequestException {
        return post(AppState.ticketDisposalUrl, vin, BaseInfo.class);
    }

    public BaseInfo getPickUpLicense(String securityCode) throws RequestException {
        return post(AppState.pickUpLicenseUrl, securityCode, BaseInfo.class);
    }

    public BaseInfo getMaterialCode(String materialCode) throws RequestException {
        return post(AppState.materialCodeUrl, materialCode, BaseInfo.class);
    }

    public BaseInfo pickUpRegister(RegisterInfo info) throws RequestException {
        return post(AppState.pickUpRegisterUrl, JsonParser.getInstance().toJson(info), BaseInfo.class);
    }

    /** Authenticates the pick-up tool by its serial number. */
    public AuthenticateInfo pickUpAuthenticate() throws RequestException {
        return post(AppState.pickUpAuthenticateUrl, ConnectivityUtils.buildJson("sn",
                PreferenceStore.getInstance(context).getString("serialNo")), AuthenticateInfo.class);
    }

    public TaskInfo getJetourDiagCerts(String request) throws RequestException {
        return post(AppState.diagCertsUrl, request, TaskInfo.class);
    }

    public BaseInfo requestDiagnosticResult(String softwareCode) throws RequestException {
        return post(AppState.diagnosticResultUrl, softwareCode, BaseInfo.class);
    }

    private String postText(String url, String body) throws RequestException {
        String text = text(new Request.Builder().url(url).header("SecurityToken", PreferenceStore.getInstance(context).getString("CHERY_TEST_TOKEN"))
                .post(RequestBody.create(body == null ? "" : body, MediaType.parse("application/json"))));
        return text == null ? "" : text;
    }

    private <T> T post(String url, String body, Class<T> type) throws RequestException {
        String text = postText(url, body);
        return text.isEmpty() ? null : JsonParser.getInstance().parse(text, type);
    }

    /** The ECUs' history versions for a query ({"Vin", "Detail": [{"Ecu"}]}): the answer's Detail array as text, "" when none. */
    public String getHistorySoftVersion(String query) throws RequestException {
        String body = text(new Request.Builder().url(config.AppState.historySoftVersionUrl)
                .post(RequestBody.create(query, MediaType.parse("application/json"))));
        if (body == null) {
            return "";
        }
        try {
            JSONObject answer = new JSONObject(body);
            return "1".equals(answer.optString("code")) && answer.optJSONArray("Detail") != null
                    ? answer.getJSONArray("Detail").toString() : "";
        } catch (org.json.JSONException e) {
            throw new RequestException(e);
        }
    }

    /** Uploads a flash result's parameters, with its report file when reportPath names one. */
    public BaseInfo uploadUpgradeResult(String url, String params, String reportPath, boolean supportRsa156) throws RequestException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("params", params == null ? "" : params)
                .addFormDataPart("SupportRsa156", String.valueOf(supportRsa156));
        if (reportPath != null && !reportPath.isEmpty() && new File(reportPath).exists()) {
            File file = new File(reportPath);
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/pdf")));
        }
        return send(new Request.Builder().url(url).post(body.build()), BaseInfo.class);
    }

    private <T> T send(Request.Builder request, Class<T> type) throws RequestException {
        String body = text(request);
        return body == null ? null : JsonParser.getInstance().parse(body, type);
    }

    private String text(Request.Builder request) throws RequestException {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            throw new RequestException(e);
        }
    }
}
