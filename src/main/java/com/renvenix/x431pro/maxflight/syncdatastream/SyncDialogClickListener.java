/*
 * Confirm handler for the single-button sync dialog: it closes the helper's current dialog, runs
 * the confirm action, then reports the click to analytics.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sync dialog click listener
 */
public final class SyncDialogClickListener implements View.OnClickListener {

    public final SyncDialogHelper owner;
    public final SyncDialogHelper.SyncDialogCallback callback;

    /**
     * Constructor
     *
     * @param owner The sync dialog helper instance
     * @param callback Callback for confirm/cancel actions
     */
    public SyncDialogClickListener(SyncDialogHelper owner, SyncDialogHelper.SyncDialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The field is cleared before onConfirm, so a callback that opens a new dialog through the
        // same helper keeps it; clearing afterwards would drop the new one. onCancel is never
        // called here.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
        if (callback != null) {
            callback.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
