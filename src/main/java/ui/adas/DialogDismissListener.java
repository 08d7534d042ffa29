/*
 * Runs the cancel listener kept in the dialog data whenever the dialog is dismissed. On Android
 * this covers any dismissal, not only a cancel.
 */
package ui.adas;

import android.content.DialogInterface;

import app.device.callback.Dialog2;
import com.belvorix.adas.bean.DialogData;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
        public final DialogData dialogData;

        public DialogDismissListener(DialogData dialogData) {
            this.dialogData = dialogData;
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public final void onDismiss(DialogInterface dialogInterface) {
            // The listener is looked up at dismiss time; if none is set, dismissing does nothing.
            Dialog2.CancelListener mOnCancelListener = this.dialogData.getOnCancelListener();
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancel();
            }
        }
    }
