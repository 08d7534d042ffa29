/*
 * When the progress dialog is cancelled, it passes null to the fragment's pending file callbacks,
 * handing them an empty result.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

public final class ProgressCancelListener
implements DialogInterface.OnCancelListener {
    public final WebFragment fragment;

    public ProgressCancelListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WebFragment normalWebFragment = this.fragment;
        String textHtml = WebFragment.showTextHtml;
        normalWebFragment.invokeFileCallbacks(null);
    }
}
