/*
 * Observes PDF report creation for a ReportShowFragment. An error prints its stack trace and shows
 * a toast, and each emitted item starts ReportIntentService with the save action and report type
 * "pdf".
 */
package app.diagnose;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import toast.ToastUtils;

public final class PdfReportObserver implements Observer {
    public final ReportShowFragment owner;

    public PdfReportObserver(ReportShowFragment owner) { this.owner = owner; }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
        ReportShowFragment f = owner;
        int i = ReportShowFragment.DEFAULT_CODE;
        ToastUtils.showTextRes(f.mContext, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public final void onComplete() { }
    @Override
    public final void onSubscribe(Disposable subscription) { }

    @Override
    public final void onNext(Object obj) {
        // The service starts for every item, whatever its Boolean value. A non-Boolean item would
        // make this cast throw.
        Boolean isSuccess = (Boolean) obj;
        Intent intent = new Intent(owner.getActivity(), ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        intent.putExtra("reprot_type", "pdf");
        owner.getActivity().startService(intent);
    }
}
