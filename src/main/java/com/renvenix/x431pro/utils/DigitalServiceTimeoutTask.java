package com.renvenix.x431pro.utils;

import app.dialog.LoadingDialog;

/** Posted 30 s after the OE login starts: a login still unanswered is cancelled and its loading dialog closed. */
public final class DigitalServiceTimeoutTask implements Runnable {
    public final DigitalServiceManager manager;

    public DigitalServiceTimeoutTask(DigitalServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.finished) {
            return;
        }
        manager.cancelled = true;
        LoadingDialog.dismissByTag("MaintainancePersenter");
    }
}
