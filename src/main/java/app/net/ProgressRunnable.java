/*
 * Posted per read by DownloadCallback; sets the current download dialog's progress to a percentage
 * on the handler's thread.
 */
package app.net;

public final class ProgressRunnable
  implements Runnable
{
  public final DownloadCallback downloadCallback;
  public final int progress;
  
  public ProgressRunnable(DownloadCallback downloadCallback, int progress)
  {
    this.downloadCallback = downloadCallback;
    this.progress = progress;
  }
  
  @Override
  public final void run()
  {
    downloadCallback.request.progressDialog.updateProgress(progress);
  }
}
