package app.ecu.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.http.RequestException;
import chery.report.AttachmentDetail;
import chery.report.BaseInfo;
import chery.report.DetailInfo;
import chery.report.ReportApiClient;
import chery.report.ReportUtils;
import chery.report.SoftwareHistory;
import chery.report.SoftwareVersion;
import config.AppState;
import json.JsonParser;
import reportupload.UploadResultListener;

/**
 * The Chery VDS requests of the ECU upgrade dialog (EcuUpgradeDialog2), each reading the fields set
 * before it: 5 the download addresses of upgrade tasks (taskCode, codes joined by "|"), 6 those of
 * ECUs' initial packages (ecuType, joined by "|") for a VIN, 7 the flash result's upload
 * (uploadParams, with the report at reportPath when there is one), 10 the ECUs' history versions
 * (historyQuery). The answers reach callback as 102, 103 and 104; a failed request as its number,
 * a history that can't be had as 104 so the download goes on.
 */
public final class FlashRequestTask extends EcuDownloadTask {
    public String taskCode;
    public String ecuType;
    public String vin;
    public String historyQuery;
    public String uploadParams;
    public String reportPath;
    public boolean encryptMode;
    public UploadResultListener taskListener;
    public final ReportApiClient client;

    public FlashRequestTask(Context context) {
        super(context);
        client = new ReportApiClient(context);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 5:
                return client.doGet(Uri.parse(AppState.softDownloadAddressUrl)
                        .buildUpon().appendQueryParameter("Code", taskCode).toString(), DetailInfo.class);
            case 6:
                return client.doGet(Uri.parse(AppState.initialSoftDownloadAddressUrl).buildUpon()
                        .appendQueryParameter("Vin", vin).appendQueryParameter("QueryDetail", ecuType).toString(), AttachmentDetail.class);
            case 7:
                return client.uploadUpgradeResult(AppState.uploadResultUrl, uploadParams, reportPath, encryptMode);
            case 10:
                return client.getHistorySoftVersion(historyQuery);
            default:
                return null;
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        // The report's upload task has no callback, only its taskListener.
        if (callback == null && requestId != 7) {
            return;
        }
        switch (requestId) {
            case 5:
                callback.onEcuUpdate((DetailInfo) result, 102);
                break;
            case 6:
                callback.onEcuUpdate((AttachmentDetail) result, 103);
                break;
            case 7: {
                boolean success = result != null && "1".equals(((BaseInfo) result).getCode());
                ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getString(success
                        ? R.string.chery_report_process_upload_upgrade_result_success : R.string.chery_report_process_upload_upgrade_result_failed));
                if (taskListener != null) {
                    taskListener.onResult(context, success);
                }
                break;
            }
            case 10: {
                SoftwareHistory history = new SoftwareHistory();
                String text = (String) result;
                if (!TextUtils.isEmpty(text)) {
                    try {
                        JSONArray array = new JSONArray(text);
                        ArrayList<SoftwareVersion> versions = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            versions.add(JsonParser.getInstance().fromJson(array.getString(i), SoftwareVersion.class));
                        }
                        history.setHistorySoftVersions(versions);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onEcuUpdate(history, 104);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int errorCode, Object result) {
        if (requestId == 7 && taskListener != null) {
            taskListener.onResult(context, false);
        }
        if (callback != null) {
            callback.onStatusChanged(requestId == 10 ? 104 : requestId);
        }
    }
}
