/*
 * Relays download outcomes to the TpmsManager's handler as messages. A finished download with
 * result 0 posts message 11, while other results and most errors post message 10 carrying a
 * localized text. The reset, begin, progress, pause and verify callbacks do nothing.
 */
package app.tpms3;

import com.renvenix.x431.diag.R;

import ui.transition.ObserverBase;

public final class DownloadListener2 extends ObserverBase {
    public final TpmsManager session;

    public DownloadListener2(TpmsManager session) {
        this.session = session;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onDownloadBegin(String name) {
    }

    @Override
    public final void onDownloadProgress(String name, int progress) {
    }

    @Override
    public final void onDownloadPaused(String name) {
    }

    @Override
    public final void onDownloadFinished(String name, int result) {
        // Result 0 counts as success. Any other result reuses the download-tip text of the generic
        // error path, formatted with the session's product type.
        if (result == 0) {
            this.session.handler.sendEmptyMessage(11);
        } else {
            this.session.handler.obtainMessage(10, this.session.context.getString(R.string.soft_download_tip, this.session.productType)).sendToTarget();
        }
    }

    @Override
    public final void onDownloadVerified(String name, int result) {
    }

    @Override
    public final void onDownloadError(String name, int error) {
        // Error -200 gets the low-storage text, and error 0 posts nothing at all.
        if (error == -200) {
            this.session.handler.obtainMessage(10, this.session.context.getString(R.string.txt_less_storage_space)).sendToTarget();
        } else if (error == 0) {
        } else {
            this.session.handler.obtainMessage(10, this.session.context.getString(R.string.soft_download_tip, this.session.productType)).sendToTarget();
        }
    }
}
