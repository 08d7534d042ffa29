/*
 * Runs the uploads through AsyncRequestTask's request codes. doInBackground picks a CloudClient
 * call or a signed form post for each code, and onSuccess and onFailure turn the outcome into at
 * most one ResultCallback call. startUpload sets content and callback, then always requests code
 * 40962. The other codes read the same content field, so it must be set before they are requested.
 * RealTimeUploadTask sends the same signed form to a real-time endpoint outside the request-code
 * flow.
 */
package app.battery;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.LaunchLogger;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestParams;
import prefs.PreferenceStore;

public final class UploadTask extends task.AsyncRequestTask {
    /**
     * Payload read by every request code and sent as the body or as the "content" form field.
     */
    public String content;
    public ResultCallback callback;
    public ThreadPoolExecutor executor;
    public boolean busy;
    /**
     * Diagnosis start in seconds, either from the current report or from the clock. Both code
     * 40962 and RealTimeUploadTask overwrite it.
     */
    public long diagStartTime;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the task.
     */
    public Handler handler = new Handler();
    /**
     * Shared client for codes 40964 to 40967; codes 40961 and 40962 build their own CloudClient.
     */
    public CloudClient client;

    public UploadTask(Context context) {
        super(context);
        client = new CloudClient(context);
    }

    public final void startUpload(String str, ResultCallback resultCallback) {
        this.content = str;
        callback = resultCallback;
        request(40962, true);
    }

    @Override
    public final Object doInBackground(int requestCode) throws app.http.RequestException {
        switch (requestCode) {
            // Posts content as JSON with up to three attempts and returns the reply as
            // FilterSettings, or null.
            case 40961: {
                CloudClient cc = new CloudClient(context);
                String data = content;
                String url = cc.useOnlineServer ? "https://portal.cloud-c.example/Home/Open/transferPartnerData" : "http://portal-test.cloud-c.example:8000/Home/Open/transferPartnerData";
                return (FilterSettings) cc.postWithRetry(url, data, FilterSettings.class);
            }
            case 40962: {
                String userId = PreferenceStore.getInstance(context).getString("user_id");
                String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
                String data = content;
                String signKey = app.device2.LoginHelper.getSignWord2();
                // Milliseconds are divided down to whole seconds when there is no current report,
                // so 12345678 ms becomes 12345.
                diagStartTime = app.diag.DiagnoseFlowManager.getInstance().getCurrentReport() != null ? app.diag.DiagnoseFlowManager.getInstance().getCurrentReport().getDiag_start_time() : System.currentTimeMillis() / 1000L;
                String diagStartTimeStr = String.valueOf(diagStartTime);
                // The signature covers userId, serialNo and the start-time string, keyed with the
                // value from getSignWord2.
                String oldSign = common.SignUtil.sign(userId + serialNo + diagStartTimeStr, signKey);
                String[] newParams = {"user_id", userId, "serial_number", serialNo, "diagnose_start_time", diagStartTimeStr, "content", data, "sign", oldSign};
                CloudClient cc = new CloudClient(context);
                String url = cc.useOnlineServer ? "https://portal.cloud-c.example/Home/MaintainStation/uploadDiagnoseBaseData" : "http://portal-test.cloud-c.example/Home/MaintainStation/uploadDiagnoseBaseData";
                try {
                    LaunchLogger.writeLogFile(CloudClient.TAG, "getPostResponse..params=" + Arrays.toString(newParams) + "---url=" + url);
                    RequestParams requestParams = new RequestParams(null);
                    // newParams alternates keys and values, so pair j takes index 2j as the key
                    // and 2j+1 as the value; its ten entries give five form fields.
                    for (int j = 0; j < (newParams.length / 2); j++) {
                        requestParams.put(newParams[j * 2], newParams[(j * 2) + 1]);
                        LaunchLogger.logWarning(CloudClient.TAG, "uploadFykcDataStream..key=" + newParams[j * 2] + "---value=" + newParams[(j * 2) + 1]);
                    }
                    // The URL passes through UrlHelper.process before the form post. Only
                    // RequestException is caught, and it becomes null.
                    String response = cc.httpManager.post(app.util.UrlHelper.process(url), requestParams);
                    LaunchLogger.writeLogFile(CloudClient.TAG, "getPostResponse..response=" + response);
                    return cc.parseJson(response, AreaDialogHolder.class);
                } catch (app.http.RequestException e) {
                    e.printStackTrace();
                    LaunchLogger.writeLogFile(CloudClient.TAG, "getPostResponse..HttpException=" + e);
                    return null;
                }
            }
            // onSuccess has no case for 40965 or 40966, so their results reach its default branch
            // and no callback runs.
            case 40964:
                return client.uploadUdsData(content);
            case 40965:
                return client.detectBatteryPack(content);
            case 40966:
                return client.detectVehicle(content);
            case 40967:
                // When vehicleDetectionEnabled is off, no request is sent and null is returned.
                if (GDApplication.vehicleDetectionEnabled) {
                    return client.detectVehicle(content);
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object obj) {
        super.onFailure(requestCode, errorCode, obj);
        switch (requestCode) {
            case 40961:
            case 40962:
                if (callback != null) {
                    if (errorCode == -999 || errorCode == -200) {
                        callback.onResult(false, context.getString(R.string.common_network_error));
                        return;
                    }
                    if (errorCode == -400) {
                        callback.onResult(false, context.getString(R.string.common_network_unavailable));
                        return;
                    }
                    return;
                }
                return;
            case 40964:
                if (callback != null) {
                    callback.onResult(false, "");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case 40961: {
                FilterSettings transferResult = (FilterSettings) obj;
                if (transferResult != null && this.callback != null) {
                    // The string code "1", compared ignoring case, is the success signal; the
                    // server's message is passed on either way.
                    if ("1".equalsIgnoreCase(transferResult.getCode())) {
                        this.callback.onResult(true, transferResult.getMessage());
                        return;
                    } else {
                        this.callback.onResult(false, transferResult.getMessage());
                        return;
                    }
                }
                if (this.callback != null) {
                    // A null reply, whether from a failed parse or no 2xx response, gets this
                    // fixed message.
                    this.callback.onResult(false, "服务器异常，请求失败");
                    return;
                }
                return;
            }
            case 40962: {
                AreaDialogHolder uploadResult = (AreaDialogHolder) obj;
                if (uploadResult != null && this.callback != null) {
                    // Code 0 means the reply's data is itself a JSON string. For example, data
                    // {"result":1,"message":"ok"} yields onResult(true, "ok"). Empty or
                    // unparseable data falls through to the generic service-error text.
                    if (uploadResult.getCode() == 0) {
                        if (!TextUtils.isEmpty(uploadResult.getData())) {
                            try {
                                JSONObject resultJson = new JSONObject(uploadResult.getData());
                                this.callback.onResult(resultJson.getInt("result") == 1, resultJson.getString("message"));
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        this.callback.onResult(false, context.getString(R.string.fyck_service_error));
                        return;
                    }
                    // A nonzero code passes the server's msg on as a failure.
                    this.callback.onResult(false, uploadResult.getMsg());
                    return;
                }
                if (this.callback != null) {
                    this.callback.onResult(false, context.getString(R.string.service_error));
                    return;
                }
                return;
            }
            case 40964: {
                // null comes from uploadUdsData when content is empty, its JSON is incomplete, or
                // the udsSend reply was non-2xx.
                if (obj == null) {
                    if (this.callback != null) {
                        this.callback.onResult(false, context.getString(R.string.service_error));
                        return;
                    }
                    return;
                }
                // The runtime type shows which uploadUdsData path ran. A BaseResponse succeeds on
                // code 0 with an empty message, and a ReportResult succeeds on OK "True".
                if (obj instanceof app.net.BaseResponse) {
                    app.net.BaseResponse cloudResult = (app.net.BaseResponse) obj;
                    if (this.callback != null) {
                        this.callback.onResult(cloudResult.getCode() == 0, "");
                        return;
                    }
                    return;
                } else if (obj instanceof ReportResult) {
                    ReportResult reportResult = (ReportResult) obj;
                    if (callback != null) {
                        callback.onResult("True".equalsIgnoreCase(reportResult.getOK()), reportResult.getMessage());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 40967: {
                // The flag is checked again here; when it is off, no callback runs even if a
                // result exists.
                if (GDApplication.vehicleDetectionEnabled) {
                    RemoteCallResult bResult = (RemoteCallResult) obj;
                    if (this.callback != null) {
                        if (bResult == null) {
                            this.callback.onResult(false, context.getString(R.string.service_error));
                            return;
                        }
                        // Code 1 marks success, and the server message is passed along either way.
                        this.callback.onResult(bResult.getCode() == 1, bResult.getMessage());
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Posts the same signed form as code 40962 to the real-time endpoint, using the outer task's
     * context. It runs on whichever thread executes it, and the post blocks that thread.
     */
    public final class RealTimeUploadTask implements Runnable {
        public String content;

        public RealTimeUploadTask(String param) {
            this.content = param;
        }

        @Override
        public final void run() {
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
            String data = this.content;
            String signKey = app.device2.LoginHelper.getSignWord2();
            if (app.diag.DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                // Writes the outer task's diagStartTime, so a later 40962 request sees the value
                // written last.
                diagStartTime = app.diag.DiagnoseFlowManager.getInstance().getCurrentReport().getDiag_start_time();
            } else {
                diagStartTime = System.currentTimeMillis() / 1000L;
            }
            String diagStartTimeStr = String.valueOf(diagStartTime);
            String sign = common.SignUtil.sign(userId + serialNo + diagStartTimeStr, signKey);
            String[] params = new String[]{"user_id", userId, "serial_number", serialNo, "diagnose_start_time", diagStartTimeStr, "content", data, "sign", sign};
            CloudClient cloudClient = new CloudClient(context);
            RequestParams requestParams = new RequestParams(null);
            for (int i = 0; i < (params.length / 2); i++) {
                requestParams.put(params[i * 2], params[(i * 2) + 1]);
            }
            try {
                // Unlike code 40962, the URL is passed to the post directly, without
                // UrlHelper.process.
                String response = cloudClient.httpManager.post(cloudClient.useOnlineServer ? "https://portal.cloud-c.example/Home/MaintainStation/uploadDiagnoseRealTimeData" : "http://portal-test.cloud-c.example/Home/MaintainStation/uploadDiagnoseRealTimeData", requestParams);
                LaunchLogger.writeLogFile(CloudClient.TAG, "uploadFykcDataStream..response=" + response);
                // The reply is parsed but the result is not passed to any callback, and only
                // RequestException is caught.
                cloudClient.parseJson(response, AreaDialogHolder.class);
            } catch (app.http.RequestException e) {
                e.printStackTrace();
            }
        }
    }
}
