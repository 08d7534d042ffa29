package com.renvenix.x431pro.maxflight.syncdatastream;

/**
 * Sync connection callback
 */
public final class SyncActivityCallback implements SyncDialogHelper.SyncDialogCallback {

    /**
     * Confirm asks the outer activity to reconnect. Cancel leaves the connection state as it is.
     */
    public final SegmentationsSyncActivity.ConnectionCallback activityRef;

    /**
     * Constructor
     *
     * @param activityRef Reference to the parent activity
     */
    public SyncActivityCallback(SegmentationsSyncActivity.ConnectionCallback activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onConfirm() {
        activityRef.outer.reconnect();
    }

    @Override
    public void onCancel() {
        // No action on cancel
    }
}
