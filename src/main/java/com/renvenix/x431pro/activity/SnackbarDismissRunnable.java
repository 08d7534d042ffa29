/*
 * Cleans up the photo picker when run: it hides the owning fragment's loading view and dismisses
 * the given snackbar. It returns early once the fragment is no longer added, so a run that comes
 * after the fragment has left touches no views.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissRunnable implements Runnable {
    public final PhotoPickerFragment.ResultHandler fragment;
    public final Snackbar snackbar;

    public SnackbarDismissRunnable(PhotoPickerFragment.ResultHandler fragmentVar, Snackbar snackbar)
    {
        this.fragment=fragmentVar;
        this.snackbar=snackbar;
    }

    @Override
    public final void run() {
        PhotoPickerFragment.ResultHandler fVar = this.fragment;
        PhotoPickerFragment photoPickerFragment = fVar.owner;
        if (!photoPickerFragment.isAdded()) {
            return;
        }
        fVar.owner.loadingView.setVisibility(View.GONE);
        // The snackbar may be null; in that case only the loading view is hidden.
        BaseTransientBottomBar baseTransientBottomBar = this.snackbar;
        // only dismiss the snackbar while it is the one currently shown
        if (baseTransientBottomBar != null && baseTransientBottomBar.isShown()) {
            baseTransientBottomBar.dismiss();
        }
    }
}
