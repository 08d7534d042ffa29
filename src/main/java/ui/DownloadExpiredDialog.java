/*
 * Message dialog shown when a download address has expired; dismiss adds nothing to the base
 * behaviour.
 */
package ui;

import android.content.Context;

import app.dialog.MessageDialog;

public final class DownloadExpiredDialog extends MessageDialog {
   public DownloadExpiredDialog(Context context) {
      super(context);
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }
}
