package app.diagnose.ui2;

import org.json.JSONObject;

import app.util2.CoreUtils;
import callback.ResultCallback;
import app.elnorel.DiagnoseReport;
import files.FileUtils2;

public final class ReportBackupCallback implements ResultCallback {
    public final JSONObject json;

    public ReportBackupCallback(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    @Override
    public void onResult(int i, Object obj) {
        try {
            String string = this.json.getString("report_path");
            // 成功时将报告备份后删除原文件
            if (!(i == 0 || !FileUtils2.copyFile(string, DiagnoseReport.getInstance().createCacheFilePath()))) {
                CoreUtils.log("rowan", "asTech adas 报告json备份成功");
            } else if (i != 0) {
                // The copy failed: the report file is the only one left, so it is kept.
                return;
            }
            // A missing report_path throws before the delete.
            FileUtils2.deleteFile(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
