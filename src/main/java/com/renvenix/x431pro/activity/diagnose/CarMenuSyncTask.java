package com.renvenix.x431pro.activity.diagnose;

import caricon.CarIconManager;

/** Waits on a background thread until the software sync is over, then lets the menu load. */
public final class CarMenuSyncTask implements Runnable {
    public final CarIconFragmentForPublicMenu fragment;
    public final CarMenuLoadCallback callback;

    public CarMenuSyncTask(CarIconFragmentForPublicMenu fragment, CarMenuLoadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            while (CarIconManager.getInstance(fragment.mContext).isUpdating()) {
                Thread.sleep(500L);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        callback.onLoadComplete();
    }
}
