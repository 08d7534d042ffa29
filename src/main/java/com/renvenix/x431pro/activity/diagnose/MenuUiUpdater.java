package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

/** Stands in for the UI step after the car database loads: the loading hint stays up while the menu is filtered. */
public final class MenuUiUpdater implements Runnable {
    public final CarMenuLoadCallback owner;

    public MenuUiUpdater(CarMenuLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.isAdded()) {
            LoadingDialog.showLoadingRes(owner.fragment.mContext, R.string.caricon_loading);
        }
    }
}
