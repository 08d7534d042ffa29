/*
 * Close-button handler for CopyProgressDialog. It dismisses the dialog, then resets the bar to 0
 * and the visible percentage text to "0%" so a reused dialog starts from empty.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ProgressDialogCloseClickListener implements View.OnClickListener {
    public final CopyProgressDialog dialog;

    public ProgressDialogCloseClickListener(CopyProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dialog.dismiss();
        // The text view to reset is chosen by GDApplication.isThrottle at click time, the same way
        // getProgressText chooses it.
        this.dialog.progressBar.setProgress(0);
        (GDApplication.isThrottle ? this.dialog.downloadProgressRightText : this.dialog.downloadProgressText).setText("0%");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
