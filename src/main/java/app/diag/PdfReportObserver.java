/*
 * Observer for the report generation stream. Each emitted item starts an upload of the stored
 * report through a new ReportUploader while a loading indicator shows on diagActivity;
 * ReportPdfCallback later dismisses it and opens the report screen. Errors are printed and shown
 * as a toast on contextActivity, and subscribe and complete do nothing.
 */
package app.diag;

import app.dialog.LoadingDialog;
import app.diagnose.ui2.ReportUploader;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import io.reactivex.disposables.Disposable;
import toast.ToastUtils;
import io.reactivex.Observer;

public final class PdfReportObserver implements Observer {
    public PdfReportObserver(DiagnoseFlowManager diagnoseFlow, ElnoRelOrHistoryInfo report) {
        this.diagnoseFlow = diagnoseFlow;
        this.report = report;
    }

    final DiagnoseFlowManager diagnoseFlow;
    final ElnoRelOrHistoryInfo report;
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object m) {
        Boolean isGen = (Boolean) m;
        // The uploader is handed on to the callback so that the same instance can back up the
        // report if no URLs come back.
        ReportUploader pdfGenerator = new ReportUploader();
        // 上传报告到云
        LoadingDialog.showLoading(diagnoseFlow.diagActivity);

        pdfGenerator.uploadReport(diagnoseFlow.diagActivity,
                report, new ReportPdfCallback(this, pdfGenerator));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToast(diagnoseFlow.contextActivity,
                R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public void onComplete() {
    }
}
