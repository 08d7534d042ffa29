package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * Cancelling the photo source dialog answers the page's file chooser with nothing.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final WebTXActivity activity;

    public DialogCancelListener(WebTXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deliverFileChooserResult(null);
    }
}
