package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * Treats cancelling the progress dialog as "no file chosen".
 */
public final class ProgressCancelListener
implements DialogInterface.OnCancelListener {
    public final NormalWebFragment fragment;

    public ProgressCancelListener(NormalWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        NormalWebFragment normalWebFragment = this.fragment;
        String textHtml = NormalWebFragment.showTextHtml;
        // Null is passed so that waiting file callbacks still get an answer.
        normalWebFragment.invokeFileCallbacks(null);
    }
}
