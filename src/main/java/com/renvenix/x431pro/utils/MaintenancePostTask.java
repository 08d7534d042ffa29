/*
 * Runnable that holds a digital-service auth callback and, when run, dismisses the loading dialog
 * identified by a fixed tag.
 */
package com.renvenix.x431pro.utils;

import app.dialog.LoadingDialog;

public final class MaintenancePostTask implements Runnable {
    public final DigitalServiceManager.AuthCallback callback;

    public MaintenancePostTask(final DigitalServiceManager.AuthCallback callback1) {
        this.callback = callback1;
    }

    @Override
    public final void run() {
        this.callback.manager.fragment.getActivity();
        LoadingDialog.dismissByTag("MaintainancePersenter");
    }
}
