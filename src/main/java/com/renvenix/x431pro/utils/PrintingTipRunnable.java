/*
 * Shows the printing tip toast through the application context, so no activity is needed.
 * PrintJobWatcher posts it to the UI handler.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import toast.ToastUtils;

/**
 * This Runnable is used to show printing notification
 *
 */
public final class PrintingTipRunnable implements Runnable{
    @Override
    public final void run() {
        Context context = GDApplication.appContext;
        ToastUtils.showMessage(context,
                context.getString(R.string.printing_tip),
                1, false);
    }
}
