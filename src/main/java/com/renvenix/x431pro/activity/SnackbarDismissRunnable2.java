package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Ten seconds after a page load error: hides the web page's browser button again and closes the
 * error snackbar if it is still shown.
 */
public final class SnackbarDismissRunnable2 implements Runnable {
    public final WebFragment.NormalWebViewClient client;
    public final Snackbar snackbar;

    public SnackbarDismissRunnable2(WebFragment.NormalWebViewClient client, Snackbar snackbar) {
        this.client = client;
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        WebFragment fragment = client.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.browserButton != null) {
            fragment.browserButton.setVisibility(View.GONE);
        }
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
