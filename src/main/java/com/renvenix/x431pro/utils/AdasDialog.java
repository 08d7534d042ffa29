/*
 * A MessageDialog subclass whose only override, dismiss, just calls the parent's dismiss.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import app.dialog.MessageDialog;

public final class AdasDialog extends MessageDialog {

    public AdasDialog(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
    	super.dismiss();
    }
}
