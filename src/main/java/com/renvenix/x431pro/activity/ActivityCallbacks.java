package com.renvenix.x431pro.activity;

import app.dialog.ConfirmDialog;

/**
 * Confirm dialog for a renewal prompt. Each of its two callbacks is routed to the presenter held
 * by the callback.
 */
public final class ActivityCallbacks extends ConfirmDialog {
    public final HomePagePresenter.RenewalCallback callback;

    public ActivityCallbacks(HomePagePresenter.RenewalCallback renewalCallback) {
        this.callback = renewalCallback;
    }

    @Override
    public final void onStart() {
        HomePagePresenter.RenewalCallback renewalCallback = this.callback;
        // Opens the shopping center renewal for the serial captured in the callback.
        renewalCallback.outer.openShoppingCenterRenewal(renewalCallback.serial);
    }

    @Override
    public final void onStop() {
        this.callback.outer.openUpgradeScreen();
    }
}
