/*
 * Message dialog shown for a signature conflict error during an upgrade; dismiss just delegates to
 * the base dialog.
 */
package ui;

import android.content.Context;

import app.dialog.MessageDialog;

public final class SignatureConflictDialog extends MessageDialog {
   public SignatureConflictDialog(Context context) {
      super(context);
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }
}
