/*
 * Sends diagnostic, battery and vehicle data as JSON POST requests over the app's shared OkHttp
 * client and turns the replies into result models. Every call uses execute(), so each method
 * blocks its thread until the server answers or the call fails. uploadUdsData takes one of two
 * paths depending on GDApplication.udsSendEnabled. detectBatteryPack and detectVehicle go through
 * postWithRetry, which makes up to three attempts. After a successful upload, several methods
 * record a time in launch_data.properties. uploadInspectionData and uploadWxBatteryData instead
 * cache the payload under a caller-given key when they fail and delete that key when they succeed.
 */
package app.battery;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;
import files.FileUtils2;
import prefs.PreferenceStore;

public final class CloudClient extends app.net.BaseApi {
    /**
     * Log tag for all upload logging, including the lines UploadTask writes.
     */
    public static final String TAG = text.ActivityNameFormatter.format(CloudClient.class, android.os.StringBuilderHelper.newBuilder("HZS_"));
    /**
     * Chooses between the production and test URLs in uploadUdsData and uploadWxBatteryData, and
     * in the CloudClient instances that UploadTask creates.
     */
    public boolean useOnlineServer = true;

    public CloudClient(Context context) {
        super(context);
        // A customDebug.ini file switches the uploads to the test servers.
        this.useOnlineServer = !new File(StorageUtils.getDebugDir() + "/customDebug.ini").exists();
    }

    /**
     * Returns a ReportResult on the udsSend path, a parsed BaseResponse on the signed path, or
     * null when content is empty, its JSON is missing a required field, or no attempt succeeds.
     */
    public final app.net.BaseModel uploadUdsData(String content) {
        Object parsed = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // This path posts only the "uds" array, not the whole content. A missing "uds" or
        // "reportTime" key throws a JSONException, and the outer catch turns it into null.
        if (GDApplication.udsSendEnabled) {
            try {
                JSONObject contentJson = new JSONObject(content);
                String udsArray = contentJson.getJSONArray("uds").toString();
                String reportTime = contentJson.getString("reportTime");
                OkHttpClient httpClient = AppContext.getInstance().httpClient;
                MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
                LaunchLogger.writeLogFile(TAG, "uploadUdsData..params=" + udsArray + "---url=http://203.0.113.11:8081/ExSql_Distributed?TransactionName=udsSend");
                RequestBody requestBody = RequestBody.create(mediaType, udsArray);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("http://203.0.113.11:8081/ExSql_Distributed?TransactionName=udsSend");
                requestBuilder.post(requestBody);
                Call call = httpClient.newCall(requestBuilder.build());
                ReportResult reportResult;
                // There is a single attempt here, with no retry. A non-2xx reply gives null, while
                // a network exception gives a non-null ReportResult whose OK is "False" and whose
                // message is the exception text.
                try {
                    Response response = ((RealCall) call).execute();
                    String body = response.body().string();
                    LaunchLogger.writeLogFile(TAG, "getPostResponse..response.." + response.isSuccessful() + "--body=" + body);
                    if (response.isSuccessful()) {
                        reportResult = new ReportResult();
                        // A 2xx body that is not JSON, or that lacks "Message" or "OK", is kept
                        // whole as the message and marked "False".
                        try {
                            JSONObject bodyJson = new JSONObject(body);
                            reportResult.setMessage(bodyJson.getString("Message"));
                            reportResult.setOK(bodyJson.getString("OK"));
                        } catch (Exception parseError) {
                            reportResult.setMessage(body);
                            reportResult.setOK("False");
                        }
                    } else {
                        reportResult = null;
                    }
                } catch (Exception e) {
                    reportResult = new ReportResult();
                    reportResult.setMessage(e.getMessage());
                    reportResult.setOK("False");
                    e.printStackTrace();
                    LaunchLogger.writeLogFile(TAG, e.getMessage());
                }
                // The report time is saved only when OK equals "True" ignoring case, so a reply of
                // "true" also counts as success.
                if (reportResult != null && "True".equalsIgnoreCase(reportResult.getOK())) {
                    FileUtils2.saveRecordTime(StorageUtils.getDataDir() + "/launch_data.properties", reportTime);
                }
                return reportResult;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // On the signed path, content must hold the string fields vin, time and reportTime. If any
        // of them is missing, the method returns null before any request is made.
        String time = "";
        String vin = "";
        String reportTime = "";
        try {
            JSONObject contentJson = new JSONObject(content);
            vin = contentJson.getString("vin");
            time = contentJson.getString("time");
            reportTime = contentJson.getString("reportTime");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The MD5 of vin followed by time and a fixed suffix is sent as the "sign" header. For
        // example, vin "V1" and time "T9" are hashed as "V1T9" plus that suffix.
        String sign = common.Md5Util.md5(vin + time + "YOUR_SIGN_SALT");
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("sign", sign);
        Headers headers = headersBuilder.build();
        String url = this.useOnlineServer ? "https://api.cloud-a.example:9878/cbsapi/udsDiagnosis" : "http://203.0.113.12:9306/cbsapi/udsDiagnosis";
        OkHttpClient httpClient = AppContext.getInstance().httpClient;
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        LaunchLogger.writeLogFile(TAG, "getPostResponse..params=" + content + "---url=" + url);
        RequestBody requestBody = RequestBody.create(mediaType, content);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.headers(headers);
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // Up to three attempts until the server answers successfully.
        for (int attempt = 0; attempt < 3; attempt++) {
            // A new Call is made for each attempt because an OkHttp Call can be executed only
            // once; the built Request itself is reused.
            Call call = httpClient.newCall(request);
            try {
                Response response = ((RealCall) call).execute();
                String body = response.body().string();
                LaunchLogger.writeLogFile(TAG, "getPostResponse..response.." + response.isSuccessful() + "--body=" + body);
                // A non-2xx reply or an exception moves on to the next attempt. If all three fail,
                // parsed stays null.
                if (response.isSuccessful()) {
                    parsed = parseJson(body, app.net.BaseResponse.class);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LaunchLogger.writeLogFile(TAG, e.getMessage());
            }
        }
        app.net.BaseResponse composeCanvas = (app.net.BaseResponse) parsed;
        // Success on this path means the parsed response has code 0; only then is reportTime
        // stored.
        if (composeCanvas != null && composeCanvas.getCode() == 0) {
            FileUtils2.saveRecordTime(StorageUtils.getDataDir() + "/launch_data.properties", reportTime);
        }
        return composeCanvas;
    }

    /**
     * A non-null result is enough to save startRecordTime from params; the result's code is not
     * checked. If params lacks that key, the JSONException is rethrown unchecked even though the
     * upload already went through.
     */
    public final RemoteCallResult detectBatteryPack(String params) {
        RemoteCallResult remoteCallResult = (RemoteCallResult) postWithRetry("http://203.0.113.14:8081/remoteCall/batteryPackDetection", params, RemoteCallResult.class);
        if (remoteCallResult != null) {
            try {
                FileUtils2.saveRecordTime(StorageUtils.getDataDir() + "/launch_data.properties", new JSONObject(params).getString("startRecordTime"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return remoteCallResult;
    }

    /**
     * Same flow as detectBatteryPack, except the record time comes from params.data.update_time. A
     * missing "data" object or "update_time" field throws after the upload.
     */
    public final RemoteCallResult detectVehicle(String params) {
        RemoteCallResult remoteCallResult = (RemoteCallResult) postWithRetry("http://203.0.113.14:8081/remoteCall/vehicleDetection", params, RemoteCallResult.class);
        if (remoteCallResult != null) {
            try {
                FileUtils2.saveRecordTime(StorageUtils.getDataDir() + "/launch_data.properties", new JSONObject(params).getJSONObject("data").getString("update_time"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return remoteCallResult;
    }

    /**
     * Builds the request once and tries it up to three times. It returns whatever parseJson gives
     * for the first 2xx reply, and null when all three attempts end in a non-2xx reply or an
     * exception.
     */
    public final Object postWithRetry(String url, String params, Class resultClass) {
        OkHttpClient httpClient = AppContext.getInstance().httpClient;
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        LaunchLogger.writeLogFile(TAG, "getPostResponse..params=" + params + "---url=" + url);
        RequestBody create = RequestBody.create(mediaType, params);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(create);
        Request request = requestBuilder.build();
        Object result = null;
        // Each attempt needs a fresh Call because an executed Call cannot be run again.
        for (int attempt = 0; attempt < 3; attempt++) {
            Call call = httpClient.newCall(request);
            try {
                Response execute = ((RealCall) call).execute();
                String body = execute.body().string();
                LaunchLogger.writeLogFile(TAG, "getPostResponse..response.." + execute.isSuccessful() + "--body=" + body);
                if (execute.isSuccessful()) {
                    result = parseJson(body, resultClass);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LaunchLogger.writeLogFile(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * Logs in first to get a token, then posts the report with that token as the Authorization
     * header. isBattery picks the battery or plate report URL and also decides whether the cached
     * copy gets a "B" prefix. Success means code 200 together with data true.
     */
    public final PlatformResult uploadInspectionData(String data, String cacheKey, boolean cacheOnFailure, boolean isBattery) {
        String token = "";
        OkHttpClient httpClient = AppContext.getInstance().httpClient;
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        JSONObject loginJson = new JSONObject();
        // Starts as an empty result so that the login catch block has something to mark with code
        // -1.
        PlatformResult result = new PlatformResult();
        try {
            loginJson.put("username", "YOUR_USERNAME");
            loginJson.put("password", "YOUR_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMsg(e.getMessage());
            return result;
        }
        RequestBody loginBody = RequestBody.create(mediaType, loginJson.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://203.0.113.10/prod-api/loginForPlatform");
        requestBuilder.post(loginBody);
        Request loginRequest = requestBuilder.build();
        // Shared by the login and the report request; each failed request falls back to its own body as message.
        String responseBody = "";
        try {
            Response execute = ((RealCall) httpClient.newCall(loginRequest)).execute();
            responseBody = execute.body().string();
            CoreUtils.logDebug(TAG, "uploadInspectionData login..response=" + execute.isSuccessful());
            if (execute.isSuccessful()) {
                result = parseJson(responseBody, PlatformResult.class);
                // A token is accepted only when it is non-empty and the login code is 200. It is
                // also stored in preferences under CAERI_ACCESS_TOKEN.
                if (result != null && !TextUtils.isEmpty(result.getToken()) && result.getCode() == 200) {
                    token = result.getToken();
                    PreferenceStore.getInstance(this.context).putString("CAERI_ACCESS_TOKEN", result.getToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setCode(-1);
            result.setMsg(TextUtils.isEmpty(responseBody) ? e.getMessage() : responseBody);
        }
        // Once a token exists, the login result is replaced by a fresh one with data already true,
        // so the report outcome rests on the code that follows.
        if (!TextUtils.isEmpty(token)) {
            result = new PlatformResult();
            result.setData(true);
            String reportUrl = isBattery ? "http://203.0.113.10/prod-api/iot/device/yzDiagnostic/battery/report" : "http://203.0.113.10/prod-api/iot/device/yzDiagnostic/plate/report";
            JSONObject reportJson = new JSONObject();
            try {
                reportJson.put("serialNumber", PreferenceStore.getInstance(this.context).getString("serialNo"));
                reportJson.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode(-1);
                result.setMsg(e.getMessage());
                return result;
            }
            String reportParams = reportJson.toString();
            CoreUtils.logDebug(TAG, android.os.JsonHelper.concatFour("uploadInspectionData..url=", reportUrl, ",params=", reportParams));
            RequestBody create = RequestBody.create(mediaType, reportParams);
            Request.Builder reportBuilder = new Request.Builder();
            reportBuilder.url(reportUrl);
            reportBuilder.header("Authorization", token);
            reportBuilder.post(create);
            Request reportRequest = reportBuilder.build();
            // Cleared so that a failed report request does not report the login response body as
            // its message.
            responseBody = "";
            try {
                Response execute = ((RealCall) httpClient.newCall(reportRequest)).execute();
                responseBody = execute.body().string();
                CoreUtils.logDebug(TAG, "uploadInspectionData..response=" + execute.isSuccessful() + ",body=" + responseBody);
                if (execute.isSuccessful()) {
                    // A 2xx reply that parseJson cannot turn into a result becomes code -1. Data
                    // is forced to true for any 2xx reply, so only the code decides success.
                    result = parseJson(responseBody, PlatformResult.class);
                    if (result == null) {
                        result = new PlatformResult();
                        result.setCode(-1);
                    }
                    result.setData(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode(-1);
                result.setMsg(TextUtils.isEmpty(responseBody) ? e.getMessage() : responseBody);
            }
        } else {
            // Without a token, no report is sent, and the message wraps the localized
            // login-failure text in the upload-failed template.
            result = new PlatformResult();
            result.setCode(-1);
            Context context = this.context;
            result.setMsg(context.getString(R.string.cyp_test_data_upload_failed_tips, context.getString(R.string.login_fail)));
        }
        app.store.CacheStore propPref = new app.store.CacheStore(paths.PathBuilder.buildPath(new StringBuilder(), "/launch_data.properties"));
        // With cacheOnFailure set, any outcome other than code 200 with data true stores the
        // payload under cacheKey. For example, a battery upload of "{...}" is stored as "B{...}".
        // With cacheOnFailure false, an existing entry stays as it is.
        if ((result.getCode() != 200 || !result.isData()) && cacheOnFailure) {
            try {
                propPref.setProperty2(cacheKey, isBattery ? "B" + data : data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Success removes any earlier cached copy under the same key.
        if (result.getCode() == 200 && result.isData()) {
            propPref.deleteProperty(cacheKey);
        }
        return result;
    }

    /**
     * Wraps data as a one-element array, so "abc" is sent as [{"jsonRaw":"abc"}]. It makes a
     * single attempt, and success means a non-null result with code 0.
     */
    public final app.net.BaseResponse uploadWxBatteryData(String data, String cacheKey, boolean cacheOnFailure) {
        Response response;
        JSONObject rawJson = new JSONObject();
        JSONArray rawArray = new JSONArray();
        app.net.BaseResponse stringResolver = new app.net.BaseResponse();
        String body = "";
        try {
            rawJson.put("jsonRaw", data);
            rawArray.put(rawJson);
        } catch (JSONException e) {
            e.printStackTrace();
            stringResolver.setCode(-1);
            stringResolver.setMsg(e.getMessage());
            return stringResolver;
        }
        OkHttpClient httpClient = AppContext.getInstance().httpClient;
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        String url = this.useOnlineServer ? "https://api.cloud-b.example/yz-api/yz/x431/pro3s/save" : "http://203.0.113.13:30008/yz/x431/pro3s/save";
        String params = rawArray.toString();
        LaunchLogger.writeLogFile(TAG, "uploadWxBatteryData..url=" + url + ",params=" + params);
        RequestBody create = RequestBody.create(mediaType, params);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(create);
        Call call = httpClient.newCall(requestBuilder.build());
        try {
            response = ((RealCall) call).execute();
            body = response.body().string();
            LaunchLogger.writeLogFile(TAG, "uploadWxBatteryData..response.." + response.isSuccessful() + "--body=" + body);
            if (response.isSuccessful()) {
                // parseJson's result may replace the prepared response with null, which the checks
                // below allow for.
                stringResolver = parseJson(body, app.net.BaseResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LaunchLogger.writeLogFile(TAG, e.getMessage());
            // On an exception the code is -1, and the message is the response body if it was read,
            // otherwise the exception text.
            stringResolver.setCode(-1);
            if (TextUtils.isEmpty(body)) {
                body = e.getMessage();
            }
            stringResolver.setMsg(body);
        }
        app.store.CacheStore propPref = new app.store.CacheStore(paths.PathBuilder.buildPath(new StringBuilder(), "/launch_data.properties"));
        // A null result or any nonzero code counts as failure, so the payload is cached when
        // cacheOnFailure is set.
        if (stringResolver == null || stringResolver.getCode() != 0) {
            if (cacheOnFailure) {
                try {
                    propPref.setProperty2(cacheKey, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (stringResolver != null && stringResolver.getCode() == 0) {
            propPref.deleteProperty(cacheKey);
        }
        return stringResolver;
    }
}
