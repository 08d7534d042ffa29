package app.tpms;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

import toast.ToastUtils;

/** A guide that cannot be opened (not downloaded, unreadable) is told to the user. */
public final class PdfErrorListener implements OnErrorListener {
    public final SytevexTipsActivity activity;

    public PdfErrorListener(SytevexTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t) {
        ToastUtils.showShort(activity, R.string.feature_nonsupport);
    }
}
