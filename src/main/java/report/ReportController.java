/*
 * Holds the state that a report step shares: the activity, the report being built, the PDF path
 * and a listener. It also holds a broadcast receiver that turns a report result broadcast into a
 * listener callback. On a txt or pdf result the receiver dismisses the loading dialog. It then
 * calls onSaved with pdfPath when save_result is true, or calls onFailed and shows an error toast
 * otherwise.
 */
package report;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import common.Constants;

import app.dialog.LoadingDialog;

import listener.ReportCallback;

import toast.ToastUtils;

public final class ReportController {
    public static final String SDK_TAG = Constants.SDK_TAG;
    public Activity activity;
    public ElnoRelOrHistoryInfo reportInfo;
    public String pdfPath;
    public ReportListener listener;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String type = "txt";
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Broadcasts are ignored while no listener is set. The listener is later cast to
            // ReportCallback, so whatever is assigned here must implement that type.
            if (intent != null && ReportController.this.listener != null && intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String reportType = intent.getStringExtra("reprot_type");
                if (type.equals(reportType) || "pdf".equals(reportType)) {
                    LoadingDialog.dismissLoading(ReportController.this.activity);
                    if (intent.getBooleanExtra("save_result", false)) {
                        ((ReportCallback) ReportController.this.listener).onSaved(ReportController.this.pdfPath);
                    } else {
                        ((ReportCallback) ReportController.this.listener).onFailed();
                        ToastUtils.show(ReportController.this.activity, R.string.diagnose_report_create_pdf_file_err);
                    }
                }
            }
        }
    };

    public interface ReportListener {
    }
}
