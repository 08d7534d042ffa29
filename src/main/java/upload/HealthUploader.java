package upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.diag.HealthCheckManager;
import app.dialog.LoadingDialog;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseCallbackManager;
import json.JsonParser;
import report.HealthReport;

/**
 * Server side of the partner health check: checks the user (8498: serial, mobile, usage, VIN) and
 * uploads health reports (8499). A passed check stores the check, report, home and help pages on
 * the HealthCheckManager; a failed one goes to checkListener.
 */
public final class HealthUploader extends BaseCallbackManager {
    public static final int CHECK_USER = 8498;
    public static final int UPLOAD_REPORT = 8499;

    public String serialNo;
    public String mobile;
    public String usage;
    public String vin;
    public CheckListener checkListener;
    public HealthReport report;

    public interface CheckListener {
        void onFailed();
    }

    public HealthUploader(Context context) {
        super(context);
    }

    public final void upload(HealthReport report, app.net.ResultCallback2 callback) {
        this.report = report;
        this.callback = callback;
        load(UPLOAD_REPORT, true);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        RequestParams params = new RequestParams();
        String url;
        if (requestId == CHECK_USER) {
            url = getConfigOrDefault("health_user_check", "");
            params.put("serial_no", serialNo);
            params.put("mobile", mobile);
            params.put("usage", usage);
            params.put("vin", vin);
        } else if (requestId == UPLOAD_REPORT) {
            url = getConfigOrDefault("health_report_upload", "");
            params.put("report", JsonParser.getInstance().toJson(report));
        } else {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String body = HttpClient2.getInstance(context).post(url, params);
        try {
            return TextUtils.isEmpty(body) ? null : new JSONObject(body);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        JSONObject json = (JSONObject) result;
        boolean passed = json != null && json.optInt("code", -1) == 0;
        if (requestId == UPLOAD_REPORT) {
            if (callback == null) {
                return;
            }
            if (passed) {
                callback.onSuccess(new Bundle());
            } else {
                callback.onFailure(json == null ? -1 : json.optInt("code", -1));
            }
        } else if (requestId == CHECK_USER) {
            if (!passed) {
                onFailure(requestId, -1, result);
                return;
            }
            LoadingDialog.dismissLoading(context);
            HealthCheckManager manager = HealthCheckManager.getInstance();
            JSONObject data = json.optJSONObject("data");
            if (manager != null && data != null) {
                manager.checkFinished = true;
                manager.webCheckUrl = data.optString("check_url", manager.webCheckUrl);
                manager.extraUrl = data.optString("report_url", manager.extraUrl);
                manager.newUiHomeUrl = data.optString("home_url", manager.newUiHomeUrl);
                manager.helpUrls = data.optJSONObject("help_urls");
            }
        }
    }

    @Override
    public void onFailure(int requestId, int errorCode, Object result) {
        if (requestId == CHECK_USER) {
            if (checkListener != null) {
                checkListener.onFailed();
            }
        } else if (requestId == UPLOAD_REPORT && callback != null) {
            callback.onFailure(errorCode);
        }
    }
}
