/*
 * Turns the progress and result broadcasts sent by CatlBmsReportUtils.dealCatlReport into changes
 * on the wait dialog and a final PDF view or error message. Every decision reads reportState on
 * the shared CatlBmsReportUtils: in states 2 and 3 progress is only logged, and a result in state
 * 2 deletes the PDF. The first result handled outside states 2, 3 and -1 sets -1, so a later one
 * only logs.
 */
package com.renvenix.x431pro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.battery.ReportProgressMessage;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import files.FileUtils2;

/**
 * Updates the wait dialog from "catl_report_progress" broadcasts and handles the final
 * "com.renvenix.report.action_result" for the shared CatlBmsReportUtils.
 */
public final class CatlProgressReceiver extends BroadcastReceiver {
    /**
     * Shared object whose state, dialog and text view this receiver reads and changes.
     */
    public final CatlBmsReportUtils reportUtils;

    public CatlProgressReceiver(CatlBmsReportUtils catlBmsReportUtils) {
        this.reportUtils = catlBmsReportUtils;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The tracking hook is called for every broadcast, before the intent is examined.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent != null) {
            String action = intent.getAction();
            if ("catl_report_progress".equals(action)) {
                CatlBmsReportUtils catlBmsReportUtils = this.reportUtils;
                Context appContext = CatlBmsReportUtils.appContext;
                ReportProgressMessage reportProgressMessage = (ReportProgressMessage) intent.getSerializableExtra("progress");
                LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "updateCatlProgress=" + reportProgressMessage);
                // Default text for state 2; state 3 replaces it with the background-generation
                // text.
                String logMessage = "updateCatlProgress 用户取消生成";
                int state = catlBmsReportUtils.reportState;
                if (state != 3) {
                    if (state != 2) {
                        // Code 1000 goes on only with a parseable, non-negative progress; any
                        // other code ends the run with state -1 and shows the SDK message.
                        if (reportProgressMessage.getCode() == 1000) {
                            try {
                                if (Float.parseFloat(reportProgressMessage.getProgress()) < 0.0f) {
                                    catlBmsReportUtils.showChargeRecordError();
                                    return;
                                }
                            } catch (Exception unused) {
                                catlBmsReportUtils.showChargeRecordError();
                                return;
                            }
                        } else {
                            catlBmsReportUtils.reportState = -1;
                            catlBmsReportUtils.progressDialog.dismiss();
                            BaseDialog messageDialog = new MessageDialog(appContext, appContext.getString(R.string.common_title_tips), appContext.getString(R.string.catl_bms_report_generate_failed, reportProgressMessage.getMsg()), true);
                            messageDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                            messageDialog.show();
                            return;
                        }
                    } else {
                        LaunchLogger.logWarning("HZS_CatlBmsReportUtils", logMessage);
                        return;
                    }
                } else {
                    logMessage = "updateCatlProgress 后台生成报告";
                    LaunchLogger.logWarning("HZS_CatlBmsReportUtils", logMessage);
                    return;
                }
                // The progress is turned back into text for logging and parsing; it parsed above,
                // so the parses below succeed.
                String progress = android.os.StringBuilderHelper.newBuilder("").append(reportProgressMessage.getProgress()).toString();
                LaunchLogger.logInfo("HZS_CatlBmsReportUtils", "updateCatlProgress=" + progress);
                // Progress is a fraction scaled to a whole percent and capped: 0.456 gives 45, 1.2
                // gives 120 and shows 100.
                int percent = (int) (Float.parseFloat(progress) * 100.0f);
                if (percent > 100) {
                    percent = 100;
                }
                catlBmsReportUtils.progressText.setText(appContext.getString(R.string.catl_bms_report_current_progress, android.os.GeneralHelper.prependInt(percent, "%")));
                // At 1 or more the wait dialog is swapped for a PDF-saving loading dialog, which
                // the result broadcast dismisses.
                if (Float.parseFloat(progress) >= 1.0f) {
                    catlBmsReportUtils.progressDialog.dismiss();
                    LoadingDialog.showLoadingRes(CatlBmsReportUtils.appContext, R.string.save_pdf_report);
                }
                return;
            }
            // Only results whose "reprot_type" extra is catlBMS, ignoring case, are handled.
            if ("com.renvenix.report.action_result".equals(action) && "catlBMS".equalsIgnoreCase(intent.getStringExtra("reprot_type"))) {
                // The loading dialog is dismissed first, whatever the state.
                LoadingDialog.dismissLoading(CatlBmsReportUtils.appContext);
                CatlBmsReportUtils catlBmsReportUtils2 = this.reportUtils;
                int state = catlBmsReportUtils2.reportState;
                // In state 2 the finished PDF at pdf_path is deleted and nothing is shown.
                if (state == 2) {
                    LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "onReceive 用户取消生成");
                    FileUtils2.deleteFile(intent.getStringExtra("pdf_path"));
                    return;
                }
                // Outside states 2, 3 and -1, state becomes -1 so a repeated result is ignored;
                // success opens PdfSearchActivity on pdf_path, failure shows the reportData text.
                if (state != 3 && state != -1) {
                    catlBmsReportUtils2.reportState = -1;
                    catlBmsReportUtils2.progressDialog.dismiss();
                    if (intent.getBooleanExtra("save_result", false)) {
                        LaunchLogger.logWarning("HZSHZS_CatlBmsReportUtils", "pdf onReceive=success");
                        Intent intent2 = new Intent(CatlBmsReportUtils.appContext, PdfSearchActivity.class);
                        intent2.putExtra("file_path", intent.getStringExtra("pdf_path"));
                        intent2.putExtra("title", CatlBmsReportUtils.appContext.getString(R.string.bms_check_result_report_title));
                        CatlBmsReportUtils.appContext.startActivity(intent2);
                    } else {
                        LaunchLogger.logWarning("HZSHZS_CatlBmsReportUtils", "pdf onReceive=false");
                        BaseDialog messageDialog2 = new MessageDialog(context, context.getString(R.string.common_title_tips), context.getString(R.string.catl_bms_report_generate_failed, intent.getStringExtra("reportData")), true);
                        messageDialog2.setPositiveButton(com.renvenix.location.R.string.confirm, true, null);
                        messageDialog2.show();
                    }
                } else {
                    // States 3 and -1 only log.
                    LaunchLogger.logWarning("HZS_CatlBmsReportUtils", "onReceive 后台生成报告");
                }
            }
        }
    }
}
