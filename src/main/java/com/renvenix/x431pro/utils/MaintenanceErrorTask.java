package com.renvenix.x431pro.utils;

import app.dialog.LoadingDialog;
import toast.ToastUtils;

/**
 * 显示错误信息的任务
 */
public final class MaintenanceErrorTask implements Runnable {
    public final DigitalServiceManager.AuthCallback callback;
    public final f7.e_2 error;

    public MaintenanceErrorTask(DigitalServiceManager.AuthCallback callback, f7.e_2 error) {
        this.callback = callback;
        this.error = error;
    }

    /**
     * Runs on the main looper: closes the loading dialog tagged "MaintainancePersenter", then
     * toasts the error message in the fragment's activity.
     */
    @Override
    public final void run() {
        callback.manager.fragment.getActivity();
        LoadingDialog.dismissByTag("MaintainancePersenter");
        ToastUtils.showToast(callback.manager.fragment.getActivity(),
                error.getMessage());
    }
}
