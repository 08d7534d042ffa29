package app.tpms;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

/** Once the gun's operating guide is open, its page count shows under it. */
public final class PdfLoadListener implements OnLoadCompleteListener {
    public final SytevexTipsActivity activity;

    public PdfLoadListener(SytevexTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete() {
        if (activity.pagerText != null) {
            activity.pagerText.setText("1/" + activity.pdfView.getPageCount());
        }
    }
}
