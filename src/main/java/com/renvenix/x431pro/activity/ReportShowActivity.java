/*
 * Shows diagnostic reports. The activity runs the brand-edition features for its whole lifetime.
 * showReport uploads a report and then opens ReportShowUSActivity whatever the upload result.
 * After that, local reports of the listed types are queued for a background upload. When ADAS
 * backup is enabled, a JSON report is also built and then uploaded, or copied to a cache file when
 * offline.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.elnorel.DiagnoseReport;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import callback.ResultCallback;
import app.device2.DeviceModelUtils;
import app.diagnose.ui2.AdasJsonCallback;
import app.diagnose.ui2.ReportUploader;
import app.dialog.LoadingDialog;
import executor.BackgroundTaskRunner;
import files.FileUtils2;
import app.util2.CoreUtils;
import report2.ReportUploadTask;

import org.json.JSONObject;

public class ReportShowActivity extends ReportShowBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started here and stopped in onDestroy under the same check, so the two calls stay
        // paired.
        if(AppUtils.isBrandEdition()) {
            startBrandFeatures();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(AppUtils.isBrandEdition()) {
            stopBrandFeatures();
        }
    }

    public static void showReport(final Context context, final ElnoRelOrHistoryInfo info) {
        final ReportUploader ru = new ReportUploader();
        LoadingDialog.showLoading(context);
		// The callback ignores resultCode, so the report screen opens after a failed upload too.
		ru.uploadReport(context, info, new ResultCallback() {
            @Override
            public final void onResult(int resultCode, Object result) {
                LoadingDialog.dismissLoading(context);
                Intent intent = new Intent(context, ReportShowUSActivity.class);
                intent.putExtra("report_new", true);
                // A non-null result is a String array whose first three entries are the PDF URL,
                // its id and its type; a null result carries no URL, and the ADAS report is backed
                // up instead.
                if (result != null) {
                    String[] reportUrlAry = (String[]) result;
                    intent.putExtra("pdf_reportURL", reportUrlAry[0]).putExtra("pdf_reportURL_id", reportUrlAry[1]).putExtra("pdf_reportURL_type", reportUrlAry[2]);
                } else {
                    ru.backupAdasReport(context, info);
                }
                intent.putExtra("is_move_to_back", true);
                // NEW_TASK allows starting from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                DialogManager.getInstance().showSavingDialog(context);
                boolean remoteReport = info.isRemoteReport();
                boolean obveVia = info.isObveVia();
                int type = info.getType();
                // only local reports of types 0..2 are uploaded in the background
                if (!obveVia && !remoteReport && (type == 0 || type == 1 || type == 2)) {
                    BackgroundTaskRunner.getInstance().execute(new report2.ReportUploadTask(context, info));
                }
                if (AppUtils.isAdasBackupEnabled()) {
                    // Logs the network state before choosing between upload and local backup.
                    CoreUtils.log(android.os.StringBuilderHelper.newBuilder("DiagnoseUtils------------2\uff0c\u7f51\u7edc\u72b6\u6001\uff1a")
                            .append(DeviceModelUtils.isNetworkConnected(context)).toString());
                    // The JSON is built once and used by both the online and the offline branch.
                    JSONObject object = DiagnoseReport.getInstance().buildReport(context);
                    if (DeviceModelUtils.isNetworkConnected(context)) {
                        DiagnoseReport.getInstance();
                        DiagnoseReport.uploadReport(context, object, new AdasJsonCallback(object));
                    } else {
                        // offline: copy the report to the backup directory, then delete the original
                        // once the copy succeeded
                        try {
                            // A missing report_path key throws, and the catch below prints it;
                            // when copyFile returns false the original file is kept.
                            String reportPath = object.getString("report_path");
                            if (FileUtils2.copyFile(reportPath, DiagnoseReport.getInstance().createCacheFilePath())) {
                                CoreUtils.logInfo("reportlog", "Partner adas \u62a5\u544ajson\u5907\u4efd\u6210\u529f");
                                FileUtils2.deleteFile(reportPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
