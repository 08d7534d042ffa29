/*
 * Message dialog with no extra behaviour; its dismiss override only calls the parent's dismiss.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.MessageDialog;

public final class SimpleDialog extends MessageDialog {
    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        super.dismiss();
    }

    public SimpleDialog(Context context) {
        super(context);
    }
}
