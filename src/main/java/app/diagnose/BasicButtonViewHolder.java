/*
 * A button holder whose confirm action passes the login dialog's buttons list to handleButtons
 * when that list is non-empty.
 */
package app.diagnose;

import android.view.View;

import app.widget.ButtonPanel;

public final class BasicButtonViewHolder extends ButtonPanel.ButtonHolder {
    public final LoginDialog dialog;

    public BasicButtonViewHolder(LoginDialog loginDialog, View view) {
        super(view);
        this.dialog = loginDialog;
    }

    @Override
    public final boolean onConfirm() {
        // A null or empty list skips handling, but confirm still returns true.
        if (this.dialog.buttons == null || this.dialog.buttons.size() <= 0) {
            return true;
        }
        this.dialog.handleButtons(this.dialog.buttons);
        return true;
    }
}
