/*
 * Posted by DownloadCallback 500 ms after onResponse ends; reads downloadSuccess to report 0 or 1
 * with the save path, then dismisses the dialog.
 */
package app.net;

import com.renvenix.x431.diag.R;

public final class FinishRunnable
  implements Runnable
{
  public final DownloadCallback downloadCallback;
  
  public FinishRunnable(DownloadCallback downloadCallback)
  {
    this.downloadCallback = downloadCallback;
  }
  
  @Override
  public final void run()
  {
    ParamRequest request = downloadCallback.request;
    if (request.downloadSuccess)
    {
      request.progressDialog.setStatusText(R.string.down_state_2);
      downloadCallback.callback.onStatus(0, downloadCallback.path);
    }
    else
    {
      request.progressDialog.setStatusText(R.string.down_state_3);
      // Status 1, not -1, marks a response that arrived but could not be saved.
      downloadCallback.callback.onStatus(1, downloadCallback.path);
    }
    downloadCallback.request.progressDialog.dismiss();
  }
}
