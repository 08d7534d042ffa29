/*
 * Receives FileDownloader events for a PdfViewerFragment. On success it hides the download panel
 * and opens the saved file. Each handler first checks that the fragment is still added, so late
 * events touch no views.
 */
package norbevo;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.FileDownloader;

/**
 * PDF文件下载回调
 */
public final class PdfDownloadCallback implements FileDownloader.DownloadCallback {

    /**
     * Fragment
     */
    public final PdfViewerFragment fragment;

    public PdfDownloadCallback(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(int i) {
        if (!fragment.isAdded()) {
            return;
        }
    }

    @Override
    public final void onSuccess(String str) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressView.setVisibility(View.GONE);
        fragment.loadPdf(str);
    }

    @Override
    public final void onFailed() {
        if (!fragment.isAdded()) {
            return;
        }
        // Only the bar is hidden; progressView stays visible so that progressText can show the
        // failure state.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressText.setText(R.string.down_state_3);
    }
}
