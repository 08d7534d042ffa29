/*
 * Ends a completed HTTP exchange on the download Handler's thread. On success it shows the
 * finished state and passes the saved path to the listener. Otherwise it shows the failed state
 * and passes an empty string. The dialog is closed in both cases.
 */
package app.datarecord;

import com.renvenix.x431.diag.R;

public final class FinishRunnable implements Runnable {
    public final HttpDownloadCallback owner;

    public FinishRunnable(HttpDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // HttpDownloadCallback sets this flag only after the whole body is written and flushed.
        if(owner.downloader.downloadSuccess) {
            owner.downloader.progressDialog.setStateText(R.string.down_state_2);
            owner.listener.onDownloaded(owner.downloader.downloadedPath);
        } else {
            owner.downloader.progressDialog.setStateText(R.string.down_state_3);
            owner.listener.onDownloaded("");
        }
        owner.downloader.progressDialog.dismiss();
    }
}
