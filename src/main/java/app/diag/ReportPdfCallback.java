/*
 * Finishes the upload started by PdfReportObserver: it hides the loading indicator, then always
 * opens ReportShowFragment on diagActivity. A non-null result supplies the report URL, id and type
 * for the fragment's bundle. A null result sends an empty bundle and triggers backupAdasReport on
 * the same uploader.
 */
package app.diag;

import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.diagnose.ui2.ReportShowFragment;
import app.diagnose.ui2.ReportUploader;
import callback.ResultCallback;

public final class ReportPdfCallback implements ResultCallback {
    public ReportPdfCallback(PdfReportObserver parent, ReportUploader pdfGenerator) {

        this.parent = parent;
        this.pdfGenerator = pdfGenerator;
    }

    private final PdfReportObserver parent;
    private final ReportUploader pdfGenerator;

    @Override
    public void onResult(int i, Object obj) {
        // 获取到PDF存放路径
        LoadingDialog.dismissLoading(parent.diagnoseFlow.diagActivity);

        Bundle data = new Bundle();
        if (obj != null) {
            // The result is read as a string array; indices 0, 1 and 2 are read without a length
            // check, so at least three entries are required.
            String[] urls = (String[]) obj;
            data.putString("pdf_reportURL", urls[0]);
            data.putString("pdf_reportURL_id", urls[1]);
            data.putString("pdf_reportURL_type", urls[2]);
        }else {
            // 没有获取到网络数据时备份报告
            pdfGenerator.backupAdasReport(parent.diagnoseFlow.diagActivity, parent.report);
        }
        parent.diagnoseFlow.diagActivity.showFragment(
                ReportShowFragment.class.getName(), data, false);
    }
}
