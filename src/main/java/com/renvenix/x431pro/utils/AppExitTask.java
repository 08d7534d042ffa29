/*
 * Confirmation dialog that clears the internal cache and ends the app when confirmed; cancelling
 * does nothing.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import app.http.CommonUtils;
import app.dialog.ConfirmDialog;

/**
 * 退出APP
 */
public final class AppExitTask extends ConfirmDialog {
    @Override
    public void onConfirm() {
        CommonUtils.cleanInternalCache(GDApplication.appContext);
        // The cache is already cleared on both paths; when isEuroPro() is true the process kills
        // itself, otherwise NetworkUtils.exitApp ends the app.
        if (GDApplication.isEuroPro()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            NetworkUtils.exitApp();
        }
    }

    @Override
    public void onCancel() {

    }

}
