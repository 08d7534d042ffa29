/*
 * Posted to the main-thread handler by AuthCallback.onFailure. It dismisses the loading dialog
 * tagged MaintainancePersenter and shows the Auth0 error message as a toast in the fragment's
 * activity.
 */
package com.renvenix.x431pro.utils;

import com.auth0.android.authentication.storage.CredentialsManagerException;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

/**
 * 显示错误信息的任务
 */
public final class MaintenanceErrorTask implements Runnable {
    public final DigitalServiceManager.AuthCallback callback;
    public final CredentialsManagerException error;

    public MaintenanceErrorTask(DigitalServiceManager.AuthCallback callback, CredentialsManagerException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.manager.fragment.getActivity();
        LoadingDialog.dismissByTag("MaintainancePersenter");
        ToastUtils.showToast(callback.manager.fragment.getActivity(),
                error.getMessage());
    }
}
