package app.diagnose.ui2;

import android.view.View;

import app.dialog.MessageDialog;

/**
 * Closes the dialog and does nothing else; used for the "no" button.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
