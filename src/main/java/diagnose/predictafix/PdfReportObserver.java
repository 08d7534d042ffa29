/*
 * Receives the result of the report-save stream built by PredictaFixHelper.generatePdfReport,
 * which is observed on the main thread. Each emitted value starts ReportIntentService with the
 * save action and the pdf type and shows the saving dialog. An error prints its trace and shows a
 * failure toast.
 */
package diagnose.predictafix;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.utils.DialogManager;

import toast.ToastUtils;

public final class PdfReportObserver implements io.reactivex.Observer {
    public final Context context;

    public PdfReportObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        ToastUtils.showShort(context, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public final void onNext(Object obj) {
        Boolean bool = (Boolean) obj;
        Intent intent = new Intent(context, ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        // This extra key and value are the same ones PredictaFixHelper.onReportResult checks on
        // the result intent before it reacts.
        intent.putExtra("reprot_type", "pdf");
        context.startService(intent);
        DialogManager.getInstance().showSavingDialog(context);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
