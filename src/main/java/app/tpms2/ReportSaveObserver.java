/*
 * Receives the outcome of ReportInfoUtils.saveReportInfo for ReportFragment. onNext starts
 * ReportIntentService to save the report as a PDF, whatever Boolean arrives, and shows a loading
 * dialog that ReportFragment's receiver dismisses on the result broadcast. onError shows a PDF
 * error toast.
 */
package app.tpms2;

import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public final class ReportSaveObserver implements Observer<Boolean> {

    public final ReportFragment fragment;

    public ReportSaveObserver(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean success) {
        Intent intent = new Intent(fragment.getActivity(), ReportIntentService.class);
        intent.setAction("com.renvenix.report.action_save");
        // The receiver acts only on txt or pdf as reprot_type, so this value must stay one of
        // those.
        intent.putExtra("reprot_type", "pdf");
        fragment.getActivity().startService(intent);
        LoadingDialog.showLoading(fragment.mContext);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToast(fragment.mContext, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public void onComplete() {

    }
}
