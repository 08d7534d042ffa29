/*
 * Completes the remote-diagnosis exit, reading the report and activity from its
 * ReportClickCallback parent and the report file path from the uploaded JSON. The status is 0
 * after a successful upload or -1 after a cancelled retry. The result is stored in
 * DiagnoseFlowManager before the work-order screen opens, and the flow ends in ReportDoneCallback.
 */
package app.elnorel;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.diag.DiagnoseFlowManager;
import files.FileUtils2;
import app.util2.CoreUtils;

/**
 * Runs after a remote-mode upload: returns to the work order with fresh car info, keeps a backup
 * of the report on failure, deletes the report file unless that backup failed, then starts remote mode.
 */
public final class UploadResultCallback implements ResultCallback {
    public final ReportClickCallback parent;
    public final JSONObject json;

    @Override
    public final void onResult(int status, Object result) {
        try {
            // A missing report_path throws JSONException and skips every later step, including the
            // return to the work order and the remote session.
            String reportFilePath = json.getString("report_path");
            // Car info is built fresh, so is_upload goes into a new object rather than into the
            // uploaded report.
            JSONObject uploadedJson = parent.report.buildCarInfoJson(parent.activity,
                    DiagnoseFlowManager.getInstance().getCurrentReport());
            uploadedJson.put("is_upload", status == 0);
            DiagnoseFlowManager.getInstance().reportJson = uploadedJson;
            parent.report.returnToWorkOrder(parent.activity, uploadedJson.toString());

            boolean canDelete = true;
            if (status != 0) {
                String backupPath = parent.report.createCacheFilePath();
                canDelete = FileUtils2.backupFile(reportFilePath, backupPath);
                if (canDelete) {
                    CoreUtils.logInfo("ElnoRel", "Partner 报告json备份成功");
                }
            }

            if (canDelete) {
                FileUtils2.deleteFile(reportFilePath);
            }
            // The remote session starts only after the file is handled; its result goes to
            // ReportDoneCallback.
            parent.report.startRemoteSession(0, new ReportDoneCallback());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UploadResultCallback(ReportClickCallback reportClickCallback, JSONObject reportJson) {
        this.parent = reportClickCallback;
        json = reportJson;
    }
}
