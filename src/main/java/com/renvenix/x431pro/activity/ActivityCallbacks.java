package com.renvenix.x431pro.activity;

import app.dialog.ConfirmDialog;

/**
 * Confirm dialog for a renewal prompt: download opens the upgrade screen, buy opens the
 * shopping center renewal of the serial.
 */
public final class ActivityCallbacks extends ConfirmDialog {
    public final HomePagePresenter presenter;
    public final String serial;

    public ActivityCallbacks(HomePagePresenter presenter, String serial) {
        this.presenter = presenter;
        this.serial = serial;
    }

    @Override
    public final void onNegativeClick() {
        // Opens the shopping center renewal for the serial captured in the callback.
        presenter.openShoppingCenterRenewal(serial);
    }

    @Override
    public final void onPositiveClick() {
        presenter.openUpgradeScreen();
    }
}
