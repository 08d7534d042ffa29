package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import callback.ResultCallback;

/**
 * Result of a report's cloud upload: the report keeps the web address the service gave it, and
 * the caller gets (0, address) or (error code, null).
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
        String url = result.getString("report_url");
        ReportUploader.saveRemoteReportUrl(uploader, context, info, url, result.getString("diagnose_record_id"),
                result.getString("report_type"));
        if (callback != null) {
            callback.onResult(0, url);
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
