/*
 * Runs on the download Handler's thread after a transport failure: it shows the failed state,
 * reports an empty path to the listener, then closes the dialog.
 */
package app.datarecord;

import com.renvenix.x431.diag.R;

public final class FailureRunnable implements Runnable {
    public final HttpDownloadCallback owner;

    public FailureRunnable(HttpDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.downloader.progressDialog.setStateText(R.string.down_state_3);
        owner.listener.onDownloaded("");
        owner.downloader.progressDialog.dismiss();
    }
}
