package app.diag;

import org.json.JSONObject;

import app.elnorel.DiagnoseReport;
import app.util2.CoreUtils;
import files.FileUtils2;
import callback.ResultCallback;

public final class ReportBackupCallback implements ResultCallback {
    public ReportBackupCallback(JSONObject reportObject) {
        this.reportObject = reportObject;

    }

    private final JSONObject reportObject;

    @Override
    public void onResult(int i, Object obj) {
        // When the result is non-zero, the report json is copied to a cache path. The file at
        // report_path is then deleted unless that copy failed. Exceptions are printed and
        // swallowed; if reading report_path fails, nothing is deleted.
        try {
            String srcPath = reportObject.getString("report_path");
            boolean d = true;
            if (i != 0) {
                String cacheFilePath = DiagnoseReport.getInstance()
                        .createCacheFilePath();
                d = FileUtils2.copyFile(srcPath, cacheFilePath);
                if (d) {
                    CoreUtils.logInfo("DiagTrace", "Acme adas 报告json备份成功");
                }
            }
            // 删除临时文件
            if (d) {
                FileUtils2.deleteFile(srcPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
