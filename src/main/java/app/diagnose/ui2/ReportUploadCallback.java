package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import callback.ResultCallback;

/**
 * Result of a report's cloud upload: the report keeps the web address the service gave it, and
 * the caller gets (0, {address, record id, report type}) or (error code, null).
 */
public class ReportUploadCallback implements ResultCallback2 {
    public final ReportUploader uploader;
    public final Context context;
    public final ElnoRelOrHistoryInfo info;
    public final ResultCallback callback;

    public ReportUploadCallback(ReportUploader uploader, Context context, ElnoRelOrHistoryInfo info, ResultCallback callback) {
        this.uploader = uploader;
        this.context = context;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle result) {
        LoadingDialog.dismissLoading(context);
        String[] report = {result.getString("report_url"), result.getString("diagnose_record_id"),
                result.getString("report_type")};
        ReportUploader.saveRemoteReportUrl(uploader, context, info, report[0], report[1], report[2]);
        if (callback != null) {
            callback.onResult(0, report);
        }
    }

    @Override
    public void onError(int code) {
        LoadingDialog.dismissLoading(context);
        if (callback != null) {
            callback.onResult(code, null);
        }
    }
}
