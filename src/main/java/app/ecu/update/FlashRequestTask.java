package app.ecu.update;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.http.RequestException;
import chery.report.BaseInfo;
import chery.report.ReportApiClient;
import chery.report.ReportUtils;
import config.AppState;
import reportupload.UploadResultListener;

/**
 * The Chery VDS requests of the ECU upgrade dialog (EcuUpgradeDialog2), each reading the fields set
 * before it: 5 the download addresses of upgrade tasks (taskCode, codes joined by "|"), 6 those of
 * ECUs' initial packages (ecuType, joined by "|") for a VIN, 10 the ECUs' history versions
 * (historyQuery), all three made by the Chery VDS client CheryFlashTask (vds), and 7 the flash
 * result's upload to the offline report (uploadParams, with the report at reportPath when there is
 * one). The answers reach callback as 102, 103 and 104; a failed request as its number, a history
 * that can't be had as 104 so the download goes on.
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
    public final CheryFlashTask vds;

    public FlashRequestTask(Context context) {
        super(context);
        client = new ReportApiClient(context);
        vds = new CheryFlashTask(context);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 5:
                vds.softCodes = taskCode;
                return vds.doInBackground(5);
            case 6:
                vds.ecuType = ecuType;
                vds.vin = vin;
                return vds.doInBackground(6);
            case 7:
                return client.uploadUpgradeResult(AppState.uploadResultUrl, uploadParams, reportPath, encryptMode);
            case 10:
                vds.historyQuery = historyQuery;
                return vds.doInBackground(10);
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
        if (requestId == 7) {
            boolean success = result != null && "1".equals(((BaseInfo) result).getCode());
            ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT").setRequestResult(context.getString(success
                    ? R.string.chery_report_process_upload_upgrade_result_success : R.string.chery_report_process_upload_upgrade_result_failed));
            if (taskListener != null) {
                taskListener.onResult(context, success);
            }
        } else {
            vds.callback = callback;
            vds.onSuccess(requestId, result);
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
