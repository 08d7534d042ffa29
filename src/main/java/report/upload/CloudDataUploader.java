package report.upload;

import android.content.Context;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.util.List;

import app.net.ResultCallback2;

/**
 * Stand-in for the missing uploader of cached cloud reports: hands the reports to a
 * ReportUploadTask, which posts them (with retries) and reports the outcome to the callback.
 */
public final class CloudDataUploader {
    public final Context context;

    public CloudDataUploader(Context context) {
        this.context = context;
    }

    public final void upload(List<CloudData> reports, ResultCallback2 callback) {
        ReportUploadTask task = new ReportUploadTask(this.context);
        task.cloudDataList = reports;
        task.callback = callback;
        task.load(ReportUploadTask.UPLOAD_REPORT_DATA, true);
    }
}
