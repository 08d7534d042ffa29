/*
 * Client for the fix service. checkServerAvailable validates the device and stores a token, which
 * requestFaultLookup and requestGroupLookup later put in their JSON bodies, so it has to succeed
 * first for those requests to carry one. Every request is enqueued on OkHttp with headers from
 * buildSignedHeaders, and its outcome is posted through the inherited handler rather than
 * delivered on the network thread. Lookup replies go through handleResponse, which posts a
 * SuccessNotifier or an ErrorNotifier. The shared classList, filled by ClassListCallback, maps
 * package and system IDs to the class names written into the module entries of both request
 * bodies.
 */
package diagnose.predictafix;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431pro.utils.DeviceUtils;

import app.net.HttpRequester;
import app.net.ParamRequest;

import account.AccountManager;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.common.CarInfo;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import prefs.PreferenceStore;
import location.LocationManager;
import app.util2.CoreUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PredictaFixClient extends ParamRequest {
    /**
     * Log tag, also used by FaultRequestCallback.
     */
    static final String TAG = "PredictaFixPresenter";
    /**
     * Set from a device flag looked up by serial number; sent as "is_test" in both lookup bodies.
     */
    public boolean isTest = false;
    /**
     * Null until checkServerAvailable gets a success reply with data; both lookup bodies send it,
     * while their logged copies drop it.
     */
    public String token;
    public final String deviceId;
    /**
     * Replaced by ClassListCallback and searched linearly by getAvailableModuleClassName.
     */
    public ArrayList<ModuleClass> classList = new ArrayList<>();

    public PredictaFixClient(Context ctx, String id) {
        super(ctx);
        this.deviceId = id;
        this.isTest = DeviceUtils.isFlagSet(ctx, DeviceUtils.getSerialNo(ctx), "isPredictaFixDevKey");
    }

    // Parses a lookup response and posts the outcome to the callback through the handler.
    public static void handleResponse(PredictaFixClient client, Response response, callback.ResultCallback callback) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            String body;
            try {
                // string() reads the whole body; a read failure is treated the same as an empty
                // body.
                body = responseBody.string();
            } catch (IOException e) {
                e.printStackTrace();
                body = "";
            }
            // Starts as the HTTP status and is replaced by the server's errorCode once a result
            // object is found.
            int code = response.code();
            CoreUtils.logInfo(TAG, "onResponse code:" + code + " message:" + response.message());
            CoreUtils.logInfo(TAG, "onResponse body:" + body);
            // An empty body skips parsing and is posted as an error with the HTTP status.
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject result = new JSONObject(body).optJSONObject("result");
                    if (result != null) {
                        // errorCode 1 means success; a missing errorCode defaults to 0 and is
                        // therefore handled as an error.
                        code = result.optInt("errorCode", 0);
                        if (code == 1) {
                            JSONObject data = result.optJSONObject("data");
                            // The code the callback sees is data's responseCode, not the HTTP
                            // status; RetryCallback, for instance, treats 204 as not ready and 200
                            // as done.
                            int responseCode = data.optInt("responseCode");
                            client.handler.post(new SuccessNotifier(callback, responseCode, data));
                            // Returning here skips the error post below, so each response posts
                            // exactly one runnable.
                            return;
                        }
                        // On failure the server message replaces the body:
                        // {"result":{"errorCode":3,"message":"x"}} ends as ErrorNotifier with code
                        // 3 and message "x".
                        body = result.optString("message");
                    }
                } catch (JSONException e) {
                    // An unparseable body falls through with the HTTP status and the raw body
                    // text.
                    e.printStackTrace();
                }
            }
            client.handler.post(new ErrorNotifier(callback, code, body));
        } else {
            // A response without a body gets the fixed default error.
            client.handler.post(new DefaultErrorNotifier(client, callback));
        }
    }

    /**
     * Posts a form with the serial, account type, type 2, user id and access token. On success it
     * stores the token and reports use_status with the unprefixed server message; otherwise it
     * reports the errorCode, or -1, with a "-ERROR_FLAG-" message.
     */
    public void checkServerAvailable(Context ctx, String serialNo, final callback.ResultCallback callback) {
        // The config value takes precedence; the literal URL is only the fallback.
        String validUrl = getConfig("fix_validServer_url",
                "https://api.diagnostics.example/v1/predictafix/validServer");
        CoreUtils.logInfo(TAG, "--requestAvailableActionFromLaunchServer---url:" + validUrl);
        try {
            Map<String, String> headerMap = fca.auth.FcaAuthManager.buildSignedHeaders();
            Headers.Builder headersBuilder = new Headers.Builder();
            // Copies the signed header map into OkHttp headers one entry at a time.
            for (String name : headerMap.keySet()) {
                headersBuilder.add(name, headerMap.get(name));
            }
            Headers headers = headersBuilder.build();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("serial_number", serialNo);
            builder.add("account_type", AccountManager.getInstance().getAccountType());
            builder.add("type", String.valueOf(2));
            builder.add("cc", PreferenceStore.getInstance(ctx).getString("user_id"));
            builder.add("access_token", LoginHelper.getAccessToken2());
            // The access token is left out of this log line.
            CoreUtils.logInfo(TAG, "--body---serial_number:" + serialNo,
                    "--account_type:" + AccountManager.getInstance().getAccountType(),
                    "--cc:" + PreferenceStore.getInstance(ctx).getString("user_id"));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(validUrl)
                    .headers(headers)
                    .post(builder.build());
            Request request = requestBuilder.build();
            Call call = HttpRequester.buildClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    String body;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        body = "";
                    }
                    CoreUtils.logInfo(TAG, "onResponse body:" + body);
                    // These defaults are what the error path uses when the body is empty or cannot
                    // be parsed: code -1 with the raw body.
                    int useStatus = 0;
                    int errorCode = -1;
                    String message = body;
                    // An empty body skips parsing and is posted as an error with code -1.
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject object = new JSONObject(body);
                            JSONObject result = object.getJSONObject("result");
                            if (result != null) {
                                errorCode = result.optInt("errorCode", -1);
                                message = result.optString("message", body);
                                // The non-empty optString check makes sure a data value exists
                                // before it is read as an object.
                                if (errorCode == 1 && !TextUtils.isEmpty(result.optString("data", ""))) {
                                    JSONObject dataObj = result.optJSONObject("data");
                                    useStatus = dataObj.optInt("use_status");
                                    // The token is written on the OkHttp thread before the post,
                                    // so it is already set when the callback runs.
                                    token = dataObj.optString("token");
                                    final int finalUseStatus = useStatus;
                                    final String finalMessage = message;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The code here is use_status and the message carries
                                            // no prefix, unlike the error post below.
                                            callback.onResult(finalUseStatus, finalMessage);
                                        }
                                    });
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every non-success path ends here, including errorCode 1 with empty data,
                    // which keeps code 1.
                    final int finalErrorCode = errorCode;
                    final String finalMessage = message;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(finalErrorCode, "-ERROR_FLAG-" + finalMessage);
                        }
                    });

                }

                @Override
                public void onFailure(Call call, final IOException e) {
                    CoreUtils.logInfo(TAG, "--------onFailure--------------:" + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(-1, e.toString());
                        }
                    });
                }
            });

        } catch (Exception e) {
            // A failure while building the request sends no request; the callback gets -1 and
            // the exception text.
            e.printStackTrace();
            handler.post(() -> callback.onResult(-1, e.toString()));
        }
    }

    /**
     * Builds the body with buildFaultLookupBody, adds is_test, token and cc, and posts it as JSON.
     * A failure reaches the callback as -1 via the handler, and any response goes through
     * handleResponse.
     */
    public void requestFaultLookup(String serialNo, String module, String code, String description,
                                   String status, String year, String make, String model,
                                   double millage, String engineSize, final callback.ResultCallback callback) {
        String repairUrl = getConfig("fix_fault_url",
                "https://api.diagnostics.example/v1/predictafix/fixFault");
        CoreUtils.logInfo(TAG, "---Fault Lookup---url:" + repairUrl);
        try {
            String ccValue = PreferenceStore.getInstance(context).getString("user_id");
            JSONObject object = buildFaultLookupBody(serialNo, module, code, description,
                    status, year, make, model, millage, engineSize);
            object.put("is_test", isTest);
            object.put("token", token);
            object.put("cc", ccValue);
            // A copy with the token removed is logged; the body that is sent keeps it.
            JSONObject logObject = new JSONObject(object.toString());
            logObject.remove("token");
            CoreUtils.logInfo(TAG, "--request body---:" + logObject);
            Map<String, String> headerMap = fca.auth.FcaAuthManager.buildSignedHeaders();
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String name : headerMap.keySet()) {
                headersBuilder.add(name, headerMap.get(name));
            }
            Headers headers = headersBuilder.build();
            MediaType jsonType = MediaType.Companion.get("application/json; charset=utf-8");
            // Uses the (MediaType, String) overload, so the media type comes first.
            RequestBody requestBody = RequestBody.create(jsonType, object.toString());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(repairUrl)
                    .headers(headers)
                    .post(requestBody);
            Request request = requestBuilder.build();
            Call call = HttpRequester.buildClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    CoreUtils.logInfo(TAG, "--------onFailure--------------:" + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(-1, e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handleResponse(PredictaFixClient.this, response, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as requestFaultLookup, except the body comes from buildGroupLookupBody and covers
     * every system in the list.
     */
    public void requestGroupLookup(String serialNo, ArrayList<BasicSystemStatusBean> list,
                                   final callback.ResultCallback callback) {
        String groupUrl = getConfig("fix_group_url",
                "https://api.diagnostics.example/v1/predictafix/fixGroup");
        // Logs the serial number under the label "vin", which is also the key the body sends it
        // under.
        CoreUtils.logInfo(TAG, "---Group Lookup" + " url:" + groupUrl + " vin:" + serialNo);
        try {
            String ccValue = PreferenceStore.getInstance(context).getString("user_id");
            JSONObject object = buildGroupLookupBody(serialNo, list);
            object.put("is_test", isTest);
            object.put("token", token);
            object.put("cc", ccValue);
            JSONObject logObject = new JSONObject(object.toString());
            logObject.remove("token");
            CoreUtils.logInfo(TAG, "--body---:" + logObject);
            Map<String, String> headerMap = fca.auth.FcaAuthManager.buildSignedHeaders();
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String name : headerMap.keySet()) {
                headersBuilder.add(name, headerMap.get(name));
            }
            Headers headers = headersBuilder.build();
            MediaType jsonType = MediaType.Companion.get("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(jsonType, object.toString());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(groupUrl)
                    .headers(headers)
                    .post(requestBody);

            Request request = requestBuilder.build();
            Call call = HttpRequester.buildClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    CoreUtils.logInfo(TAG, "--------onFailure--------------:" + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(-1, e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handleResponse(PredictaFixClient.this, response, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Plain GET: a successful reply hands its body on with code 0, any other the HTTP code; a failure -1. */
    public void requestGet(String url, Map<String, String> headerMap, final callback.ResultCallback callback) {
        Headers.Builder headersBuilder = new Headers.Builder();
        // The caller supplies all headers; nothing is signed here.
        for (String name : headerMap.keySet()) {
            headersBuilder.add(name, headerMap.get(name));
        }
        Request request = new Request.Builder().url(url).headers(headersBuilder.build()).get().build();
        HttpRequester.buildClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> callback.onResult(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body is read on the OkHttp thread so the posted lambda only gets a plain
                // String.
                final String body = responseBody != null ? responseBody.string() : "";
                // isSuccessful covers 2xx: a 200 arrives as 0 with its body, and a 404 arrives as
                // 404 with the error body.
                final int code = response.isSuccessful() ? 0 : response.code();
                handler.post(() -> callback.onResult(code, body));
            }
        });
    }

    /**
     * Returns the class name of the first entry whose softwareId and systemId match
     * case-insensitively, with underscores turned into spaces, so "ENGINE_CONTROL" becomes "ENGINE
     * CONTROL"; it returns "" when nothing matches or the name is blank.
     */
    public String getAvailableModuleClassName(String groupId, String moduleId) {
        String packageName = "";
        for (ModuleClass myClass : classList) {
            if (groupId.equalsIgnoreCase(myClass.softwareId) &&
                    moduleId.equalsIgnoreCase(myClass.systemId)) {
                if (!TextUtils.isEmpty(myClass.className)) {
                    packageName = myClass.className.replace("_", " ");
                }
                // Stops at the first match even if its name is empty, so later duplicates are
                // never checked.
                break;
            }
        }
        return packageName;
    }

    /**
     * Assembles a v2 "faultlookup" body: device and vin, a vehicle object, the single fault, an
     * optional location and an optional list of session modules. On a JSONException it logs the
     * error and returns whatever was built so far.
     */
    public JSONObject buildFaultLookupBody(String serialNo, String module, String code, String description,
                                           String status, String year, String make, String model,
                                           double millage, String engineSize) {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("type", "faultlookup");
            paramObj.put("version", "v2");
            paramObj.put("deviceId", deviceId);
            // A null or empty serial is sent as "".
            if (TextUtils.isEmpty(serialNo)) serialNo = "";
            paramObj.put("vin", serialNo);

            JSONObject vehicle = new JSONObject();
            // Year is only included if it passes the numeric check; it is parsed as a double and
            // floored to a long, so "2015" goes out as 2015.
            if (StringUtils.isNumeric(year.trim())) vehicle.put("year", (long) Math.floor(Double.parseDouble(year.trim())));
            vehicle.put("make", make);
            vehicle.put("model", model);
            vehicle.put("submodel", DiagnoseInfo.getInstance().getSubMoel());
            // Mileage goes out as the double it was passed, without rounding.
            vehicle.put("odometer", millage);
            vehicle.put("engine_size", engineSize);
            paramObj.put("vehicle", vehicle);

            JSONObject fault = new JSONObject();
            fault.put("faultCode", code);
            fault.put("description", description);
            fault.put("module", module);
            fault.put("status", status);
            paramObj.put("fault", fault);

            // Index 0 holds the latitude and index 1 the longitude; location is only added when
            // both pass the numeric check.
            String lat = LocationManager.getInstance(context).getLatLng()[0];
            String lng = LocationManager.getInstance(context).getLatLng()[1];
            if (StringUtils.isNumeric(lat) && StringUtils.isNumeric(lng)) {
                JSONObject location = new JSONObject();
                location.put("lat", Double.valueOf(lat));
                location.put("lon", Double.valueOf(lng));
                paramObj.put("location", location);
            }

            // Modules come from the current diagnostic session's system list, not from the fault
            // arguments; with no current report the package ID is "", and the class lookup uses
            // that.
            ArrayList<BasicSystemStatusBean> beanList = DiagnoseProcessInfoUtil.getInstance().getArSysData();
            if (beanList != null && beanList.size() > 0) {
                CarInfo info = DiagnoseFlowManager.getInstance().getCurrentReport();
                String packageId = info == null ? "" : info.getPackageId();
                JSONArray jsonArray = new JSONArray();
                for (BasicSystemStatusBean bean : beanList) {
                    JSONObject systemObj = new JSONObject();
                    String className = getAvailableModuleClassName(packageId, bean.getSystemID());
                    systemObj.put("class", className);
                    systemObj.put("name", bean.getSystemName());
                    jsonArray.put(systemObj);
                }
                paramObj.put("modules", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObj;
    }

    /**
     * Assembles a v2 "grouplookup" body whose vehicle fields all come from the current report,
     * with one module entry per system and one fault entry per fault code across all systems.
     */
    public JSONObject buildGroupLookupBody(String serialNo, ArrayList<BasicSystemStatusBean> list) {
        CarInfo info = DiagnoseFlowManager.getInstance().getCurrentReport();
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("type", "grouplookup");
            paramObj.put("version", "v2");
            paramObj.put("deviceId", deviceId);
            paramObj.put("vin", serialNo);

            // Extended results are always turned off for group lookups.
            paramObj.put("showExtendedResults", false);

            JSONObject vehicle = new JSONObject();
            if (StringUtils.isNumeric(info.getYear().trim())) vehicle.put("year", (long) Math.floor(Double.parseDouble(info.getYear().trim())));
            // The make field is filled from the report's car series.
            vehicle.put("make", info.getCar_series()); //makename
            vehicle.put("model", info.getModel());
            vehicle.put("submodel", DiagnoseInfo.getInstance().getSubMoel());
            vehicle.put("engine_size", info.getDisplacement());
            // Mileage is rounded to the nearest long, so a value of 12345.6 would be sent as
            // 12346.
            if (StringUtils.isNumeric(info.getMileage().trim())) vehicle.put("odometer", Math.round(Double.parseDouble(info.getMileage().trim())));
            paramObj.put("vehicle", vehicle);

            String lat = LocationManager.getInstance(context).getLatLng()[0];
            String lng = LocationManager.getInstance(context).getLatLng()[1];
            if (StringUtils.isNumeric(lat) && StringUtils.isNumeric(lng)) {
                JSONObject location = new JSONObject();
                location.put("lat", Double.valueOf(lat));
                location.put("lon", Double.valueOf(lng));
                paramObj.put("location", location);
            }

            JSONArray faultArray = new JSONArray();
            JSONArray moduleArray = new JSONArray();
            for (BasicSystemStatusBean bean : list) {
                JSONObject moduleObj = new JSONObject();
                String className = getAvailableModuleClassName(info.getPackageId(), bean.getSystemID());
                moduleObj.put("class", className);
                moduleObj.put("module", bean.getSystemName());
                moduleArray.put(moduleObj);

                ArrayList<BasicFaultCodeBean> faultList = bean.getSystemFaultCodeBean();
                // Each fault repeats its system's class and name, so a system with 3 codes adds 3
                // faults but only 1 module.
                for (BasicFaultCodeBean fault : faultList) {
                    JSONObject faultObj = new JSONObject();
                    faultObj.put("faultCode", fault.getTitle());
                    faultObj.put("description", fault.getContext());
                    faultObj.put("status", fault.getStatus());
                    faultObj.put("class", getAvailableModuleClassName(info.getPackageId(), bean.getSystemID()));
                    faultObj.put("module", bean.getSystemName());
                    faultArray.put(faultObj);
                }
            }
            paramObj.put("faults", faultArray);
            paramObj.put("modules", moduleArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return paramObj;
    }

    /**
     * One classList entry; it is an inner class, so it can only be created through a client
     * instance.
     */
    public final class ModuleClass {
        public String softwareId;
        public String systemId;
        public String className;

        public ModuleClass(String softwareId, String systemId, String className) {
            this.softwareId = softwareId;
            this.systemId = systemId;
            this.className = className;
        }
    }
}
