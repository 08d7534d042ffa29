package app.tpms;

import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;

/** Once the gun's operating guide is open, its page count shows under it. */
public final class PdfLoadListener implements rs.c_2 {
    public final SytevexTipsActivity activity;

    public PdfLoadListener(SytevexTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        if (activity.pagerText != null) {
            activity.pagerText.setText("1/" + activity.pdfView.getPageCount());
        }
    }
}
