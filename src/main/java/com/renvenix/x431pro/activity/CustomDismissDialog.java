/*
 * A MessageDialog whose dismiss override only delegates to the parent, so dismissal behaves as in
 * MessageDialog.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import app.dialog.MessageDialog;

public final class CustomDismissDialog extends MessageDialog {

    public CustomDismissDialog(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

}
