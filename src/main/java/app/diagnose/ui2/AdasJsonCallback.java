package app.diagnose.ui2;

import org.json.JSONObject;

import app.elnorel.DiagnoseReport;
import app.util2.CoreUtils;
import callback.ResultCallback;
import files.FileUtils2;

/**
 * Result of uploading one ADAS report JSON: an uploaded report's file is deleted; one that could
 * not be sent is first kept as a cache file for a later upload.
 */
public final class AdasJsonCallback implements ResultCallback {
    public final JSONObject reportJson;

    public AdasJsonCallback(JSONObject reportJson) {
        this.reportJson = reportJson;
    }

    @Override
    public void onResult(int code, Object result) {
        String reportPath = reportJson.optString("report_path", null);
        if (reportPath == null) {
            return;
        }
        if (code != 0 && FileUtils2.copyFile(reportPath, DiagnoseReport.getInstance().createCacheFilePath())) {
            CoreUtils.logInfo("reportlog", "adas report json kept for a later upload");
        } else if (code != 0) {
            // The copy failed: the report file is the only one left, so it is kept.
            return;
        }
        FileUtils2.deleteFile(reportPath);
    }
}
