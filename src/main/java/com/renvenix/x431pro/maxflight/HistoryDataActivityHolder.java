package com.renvenix.x431pro.maxflight;

import app.dialog.LoadingDialog;
import app.http.CommonUtils;
import prefs.PreferenceStore;

/**
 * A sync started from the history page (host): the device is the connector whose serial number
 * is saved; the latest online firmware version is asked first (FirmwareDownloader, 12804), then
 * SyncStartCallback reads the device's own.
 */
public final class HistoryDataActivityHolder {
    public final HistoryDataActivity host;
    public final FirmwareDownloader downloader;

    public HistoryDataActivityHolder(HistoryDataActivity host) {
        this.host = host;
        CommonUtils.baseUrl = PreferenceStore.getInstance(host).getString("serialNo");
        this.downloader = new FirmwareDownloader(host);
        downloader.resultListener = new SyncStartCallback(this);
    }

    public void start() {
        LoadingDialog.showLoading(host);
        downloader.load(12804, false);
    }
}
