/*
 * Message dialog shown when only part of an upgrade succeeds; dismiss just calls the base
 * implementation.
 */
package ui;

import android.content.Context;

import app.dialog.MessageDialog;

public final class UpdateFailedPartlyDialog extends MessageDialog {
   public UpdateFailedPartlyDialog(Context context) {
      super(context);
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }
}
