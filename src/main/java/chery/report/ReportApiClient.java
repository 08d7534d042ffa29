package chery.report;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.http.RequestException;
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
