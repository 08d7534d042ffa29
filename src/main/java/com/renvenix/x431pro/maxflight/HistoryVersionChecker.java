package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDialogHelper;

/**
 * The version check before a sync: the device's firmware version is read for the history page
 * (callback.outer), which then opens the sync page with it and the latest online version.
 */
public final class HistoryVersionChecker {
    public final Callback callback;
    public final VersionListener listener = new VersionListener(this);

    public HistoryVersionChecker(HistoryDataActivity page) {
        this.callback = new Callback(page);
    }

    /** The page the check reports to. */
    public static final class Callback {
        public final HistoryDataActivity outer;

        public Callback(HistoryDataActivity outer) {
            this.outer = outer;
        }
    }

    /** Hears the device's version (DeviceVersionThread). */
    public static final class VersionListener implements SyncDialogHelper.DeviceVersionListener {
        public final HistoryVersionChecker outer;

        public VersionListener(HistoryVersionChecker outer) {
            this.outer = outer;
        }
    }
}
