/*
 * A BaseDialog2 used as the download progress dialog; its onStateChanged hook does nothing.
 */
package app.net;

import android.content.Context;

import app.dialog.BaseDialog2;

public final class DownloadDialog
  extends BaseDialog2
{
  public DownloadDialog(Context context)
  {
    super(context);
  }
  
  @Override
  public final void onStateChanged(boolean checked) {}
}
