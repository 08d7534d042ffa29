/*
 * Applies one percentage update from HttpDownloadCallback to the download dialog, running on
 * handler6's thread instead of OkHttp's so the dialog is touched from its own thread.
 */
package app.datarecord;

public final class ProgressRunnable implements Runnable {
    public final HttpDownloadCallback owner;
    public final int progress;

    public ProgressRunnable(HttpDownloadCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        owner.downloader.progressDialog.updateProgress(progress);
    }
}
