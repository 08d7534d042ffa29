/*
 * Handles the result of a report upload task. It closes the loading dialog, builds a bundle from
 * the result, and then opens ReportShowFragment in the task's activity in both the success and the
 * null case.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import callback.ResultCallback;
import app.diagnose.ui2.ReportShowFragment;
import app.diagnose.ui2.ReportUploader;
import app.dialog.LoadingDialog;

public final class ReportShowCallback implements ResultCallback {
    public final ReportShowBaseActivity.ReportUploadTask parent;
    public final ReportUploader callback;

    public ReportShowCallback(ReportShowBaseActivity.ReportUploadTask parentA, ReportUploader reportUploader) {
        this.parent = parentA;
        this.callback = reportUploader;
    }

    @Override
    public final void onResult(int i2, Object obj) {
        LoadingDialog.dismissLoading(this.parent.activity.mContext);
        Bundle bundle = new Bundle();
        // A non-null result must be a String array with at least three entries, copied as the
        // report URL, id and type. A null result leaves the bundle empty and backs up the ADAS
        // report using the task's report info.
        if (obj != null) {
            String[] strArr = (String[]) obj;
            bundle.putString("pdf_reportURL", strArr[0]);
            bundle.putString("pdf_reportURL_id", strArr[1]);
            bundle.putString("pdf_reportURL_type", strArr[2]);
        } else {
            ReportUploader reportUploader = this.callback;
            ReportShowBaseActivity.ReportUploadTask aVar = this.parent;
            reportUploader.backupAdasReport(aVar.activity.mContext, aVar.reportInfo);
        }
        this.parent.activity.addFragment(ReportShowFragment.class.getName(), bundle, false);
    }
}
