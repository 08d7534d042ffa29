/*
 * Message dialog shown when an upgrade fails; dismiss only defers to the base dialog.
 */
package ui;

import android.content.Context;

import app.dialog.MessageDialog;

public final class UpdateFailedDialog extends MessageDialog {
   public UpdateFailedDialog(Context context) {
      super(context);
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }
}
