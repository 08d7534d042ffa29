package com.renvenix.x431pro.maxflight.syncdatastream;

/**
 * Sync retry callback
 */
public final class SyncRetryCallback implements SyncDialogHelper.SyncDialogCallback {

    public final SegmentationsSyncActivity activity;
    public final int mode;

    /**
     * Constructor
     *
     * @param activity The segmentation sync activity
     * @param mode Retry mode
     */
    public SyncRetryCallback(SegmentationsSyncActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        // Only mode 0 retries. With any other mode, confirm does nothing, just like cancel.
        if (mode == 0) {
            activity.retrySync();
        }
    }

    @Override
    public void onCancel() {
        // No action on cancel
    }
}
