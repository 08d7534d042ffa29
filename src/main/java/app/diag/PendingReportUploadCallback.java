package app.diag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.dialog.LoadingDialog;
import app.melrolin.DiagnoseReportWebFragment;
import app.net.ResultCallback2;
import report.HealthReport;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.utils.AppUtils;

import toast.ToastUtils;

/**
 * Handles one health report upload. Success sets upload type 2 and failure resets it to 0, the
 * state hasUploadType(0) looks for.
 */
public final class PendingReportUploadCallback implements ResultCallback2 {

    public final HealthCheckManager   presenter;
    public final HealthReport reportInfo;

    public PendingReportUploadCallback(HealthCheckManager healthUploadManager, HealthReport healthReport) {
        this.presenter = healthUploadManager;
        this.reportInfo = healthReport;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        reportInfo.setUpload_type(2);
        // The type is compared as the string "31". Only those reports get the dialog flow. Others
        // just start the next upload while any report is still at type 0.
        if (Integer.toString(31).equals(reportInfo.getType())) {
            if (this.presenter.handler == null) {
                // new Handler() binds to the calling thread's Looper, so this first call must come
                // from a thread that has one.
                this.presenter.handler = new Handler();
            }
            this.presenter.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissLoading(HealthCheckManager.appContext);
                    // The list is cleared before resumeCallback runs, so the callback sees no
                    // pending uploads.
                    presenter.uploadList.clear();
                    ToastUtils
                            .showSuccess(HealthCheckManager.appContext, HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_successful));
                    if (presenter.resumeCallback != null) {
                        presenter.resumeCallback.onCheckPassed(true);
                    }
                    presenter.showOkDialog(R.string.health_view_health_diagnose_report, new HealthCheckManager.ConfirmDialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            String    str    = presenter.extraUrl;
                            HealthReport info = reportInfo;
                            Bundle    bundle = new Bundle();
                            bundle.putString("fragmentName", DiagnoseReportWebFragment.class.getName());
                            bundle.putString("title", HealthCheckManager.appContext.getString(R.string.health_btn_diagnose_report));
                            bundle.putString("web_denso_report_url", str);
                            if (info != null) {
                                CoreUtils.logInfo("hdiag", "-openHealthReport--url:" + str + " vin:" + info.getVin() + " serialNo:" + info.getSerial_number() + " diag_id:" + info.getDiag_id());
                                bundle.putString("web_denso_report_vin", info.getVin());
                                bundle.putString("web_denso_report_sn", info.getSerial_number());
                                bundle.putString("web_denso_report_diag_id", info.getDiag_id());
                                bundle.putString("token24", info.getToken24());
                                bundle.putString("user_id", info.getUser_id());
                                // start_flag must hold a decimal int, or Integer.valueOf throws
                                // NumberFormatException.
                                bundle.putString("diag_date", AppUtils.formatTime(Integer.valueOf(info.getStart_flag()).intValue(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                bundle.putBoolean("isDemoReport", false);
                            }
                            bundle.putBoolean("isReportShow", true);
                            Class clazz = HealthCheckManager.useXWalkActivity ? HealthXWalkActivity.class : HealthDiagnoseActivity.class;
                            Intent intent = new Intent(HealthCheckManager.appContext, clazz);
                            // NEW_TASK is required because the start comes from the application
                            // context, not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            HealthCheckManager.appContext.startActivity(intent);
                        }
                    });
                }
            }, 2000L);
        } else if (presenter.hasUploadType(0)) {
            //After a successful upload a package still waits to be uploaded, so upload it next
            CoreUtils.logInfo("hdiag", "---上传成功后，发现有新的未上传包 ，开始上传--");
            this.presenter.uploadNextPending();
        }
    }

    @Override
    public void onFailure(int type) {
        reportInfo.setUpload_type(0);
        ToastUtils
                .showFailure(HealthCheckManager.appContext, HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_failed));

        presenter.showConfirmDialog(R.string.health_user_network_err, com.renvenix.location.R.string.retry, true, new HealthCheckManager.ConfirmDialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Retry re-runs the pending queue, which now includes this report again.
                presenter.uploadNextPending();
            }
        });
    }
}
