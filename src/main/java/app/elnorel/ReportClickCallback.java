/*
 * Handles the exit dialog result, and only status 0 does anything. In remote diagnosis it builds
 * and uploads the report, and UploadResultCallback does the follow-up; otherwise saveAndExit runs
 * and ExitDiagnoseCallback then ends the activity.
 */
package app.elnorel;

import android.app.Activity;

import org.json.JSONObject;

import callback.ResultCallback;

public final class ReportClickCallback implements ResultCallback {
    public final DiagnoseReport report;
    public final Activity activity;


    @Override
    public final void onResult(int status, Object result) {
        if (status == 0) {
            if (report.remoteDiagnose) {
                final JSONObject json = report.buildReport(activity);
                DiagnoseReport.uploadReport(activity, json, new UploadResultCallback(this, json));
            } else {
                report.saveAndExit(activity, new ExitDiagnoseCallback(this));
            }
        }
    }

    public ReportClickCallback(DiagnoseReport diagnoseReport, Activity activity) {
        this.report = diagnoseReport;
        this.activity = activity;
    }

}
