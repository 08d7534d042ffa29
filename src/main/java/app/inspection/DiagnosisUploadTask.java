package app.inspection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.BaseCallbackManager;
import app.net.ResultCallback2;
import app.util2.CoreUtils;

import config.ConfigStore;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.FileDownloader;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import json.GsonHolder;
import json.JsonParser;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.google.gson.Gson;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one electronic-control report to a configured endpoint, retrying a failed attempt after
 * a 5 second pause and reporting the outcome through the stored callback.
 */
public final class DiagnosisUploadTask extends BaseCallbackManager {

    // 最多尝试上传3次
    public int retryCount = 3;

    /**
     * The report currently being uploaded; doInBackground reads its fields and onSuccess marks it
     * uploaded.
     */
    public ElectronicInfo report;

    public Context context;

    /**
     * 上传电控信息
     *
     * @param report   举报信息
     * @param callback 网络返回回调
     */
    public final void upload(ElectronicInfo report, ResultCallback2 callback) {
        // Both are stored before any check because doInBackground and the callback methods read
        // these fields later rather than receiving them as arguments.
        this.callback = callback;
        this.report = report;
        CoreUtils.myLogD("haizhi", "开始上传电控信息:" + this.report.toString());
        // An already uploaded report returns here without invoking the callback at all.
        if (this.report.isUpload()) {
            //防止重复上传
            CoreUtils.myLogD("haizhi", "电控信息已经上传过了，不需要再上传");
            return;
        }
        // With no network the callback gets error code 1 and no request is queued.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Request id 37394 is the only id that doInBackground, onSuccess and onFailure act on.
            load(37394, true);
        } else {
            callback.onError(1);
        }
    }

    public DiagnosisUploadTask(Context _context) {
        super(_context);
        this.context = _context;
    }

    /**
     * Builds and sends the upload request, returning a Boolean that is true only when the server
     * replies with code 0; this value arrives in onSuccess as data.
     */
    @Override
    public final Object doInBackground(int _id) throws RequestException {

        // Any other request id does nothing and counts as success.
        if (_id != 37394) {
            return true;
        }

        ContextInitializer.init(context);
        HttpClient2 client = HttpClient2.getInstance(context);
        JsonParser mJsonParser = JsonParser.getInstance();
        final Gson gson = GsonHolder.getGson();

        ConfigStore m = ConfigStore.getInstance(context);

        FileDownloader mFileDownloader = AppContext.getInstance(context).imageDownloader;

        boolean result = false;

        try {

            // The URL comes from the config store first, with a fixed fallback when it is empty.
            String url = m.getString("uploadDiagnosticResult");
            if (TextUtils.isEmpty(url)) {
                //如果没拿到配置，则使用默认地址
                url = "https://service.example/SmallSaas/Order/uploadDiagnosticResult?";
            }

            RequestParams params = new RequestParams(null);
            params.put("order_id", report.getOrder_id());
            // Empty text fields are sent as the literal string "NULL" rather than being left out.
            params.put("report_description",
                    TextUtils.isEmpty(report.getmDescription()) ? "NULL" : report.getmDescription());
            params.put("report_fitting",
                    TextUtils.isEmpty(report.getmFillting()) ? "NULL" : report.getmFillting());
            params.put("report_solution",
                    TextUtils.isEmpty(report.getmSolution()) ? "NULL" : report.getmSolution());
            params.put("report_url", report.getReport_url());

            if (AppUtils.needsUploadType(context)) {
                params.put("type", "2");
            }

            //上传前的日志
            {
                // Logged before diagnose_data is added, so the report content stays out of this
                // log line.
                String s = params.toString();
                CoreUtils.myLogD("WorkOderAction", "uploadElectronicData params:" + s);
            }

            // The content is URL-encoded as UTF-8 before being added as a parameter.
            String encodeReport = URLEncoder.encode(report.getmContent(), "utf-8");

            params.put("diagnose_data", encodeReport);

            String json = client.request(url, params);
            CoreUtils.myLogE("WorkOderAction", "uploadElectronicData json:" + json);
            try {
                JSONObject result_json = new JSONObject(json);
                // A reply that is not JSON, or that lacks an integer code, leaves result false.
                int code = result_json.getInt("code");
                result = code == 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            // Caught request errors also end as false, which sends them to the retry path in
            // onSuccess instead of onFailure.
            Log.e("WorkOderAction", "--->电控上传失败UnsupportedEncodingException :" + e.toString());
            e.printStackTrace();
        } catch (RequestException e) {
            Log.e("WorkOderAction", "--->电控上传失败:" + e.toString());
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final void onSuccess(int _id, Object data) {
        switch (_id) {
            case 37394:
                boolean isSuccess = (boolean) data;
                if (isSuccess) {
                    // Setting the flag makes later upload calls for this report return early.
                    report.setUpload(true);
                    CoreUtils.myLogD("haizhi", "*********电控数据上传成功********");
                    callback.onSuccess(null);
                } else {
                    // Starting from 3, the first two failures leave 2 and then 1 and trigger a
                    // retry; the third reaches 0, giving three attempts in all.
                    retryCount--;
                    if (retryCount == 0) {
                        // Restored to 3 so a later upload call starts with a full set of attempts.
                        retryCount = 3;
                        CoreUtils.myLogE("haizhi", "*********电控数据上传失败********");
                        callback.onError(1);
                    } else {
                        try {
                            // Sleeps on whatever thread delivers onSuccess before queuing the same
                            // request again.
                            Thread.sleep(5000);//休眠5S
                            load(37394, true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int _id, int errcode, Object data) {
        switch (_id) {
            case 37394:
                // A failure reported here calls onError once with no retry and leaves retryCount
                // unchanged.
                if (callback != null)
                    callback.onError(1);
                break;
            default:
                break;
        }
    }
}
