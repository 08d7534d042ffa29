/*
 * Runs on request.handler after a transport failure: shows the failed status text, reports -1 with
 * an empty message, then dismisses the dialog.
 */
package app.net;

import com.renvenix.x431.diag.R;

public final class FailedRunnable
  implements Runnable
{
  public final DownloadCallback downloadCallback;
  
  public FailedRunnable(DownloadCallback downloadCallback)
  {
    this.downloadCallback = downloadCallback;
  }
  
  @Override
  public final void run()
  {
    downloadCallback.request.progressDialog.setStatusText(R.string.down_state_3);
    downloadCallback.callback.onStatus(-1, "");
    downloadCallback.request.progressDialog.dismiss();
  }
}
