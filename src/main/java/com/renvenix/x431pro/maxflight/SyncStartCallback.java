/*
 * Receives the online firmware version from a FirmwareDownloader 12804 query, stores it on the
 * owner's host, and then starts a DeviceVersionThread to read the device's version. The thread
 * gets the shared sync dialog helper, the serial number from CommonUtils.baseUrl, and the listener
 * of a new HistoryVersionChecker for that host. A failed query delivers "", and a query with no
 * matching item delivers null.
 */
package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.DeviceVersionThread;
import com.renvenix.x431pro.maxflight.syncdatastream.SyncDialogHelper;

import app.http.CommonUtils;

import java.util.Objects;

public final class SyncStartCallback implements FirmwareDownloader.DownloadResultListener {
  public final HistoryDataActivityHolder owner;

  public SyncStartCallback(HistoryDataActivityHolder historyDataActivity) {
    this.owner = historyDataActivity;
  }

  public final void onDataReady(String versionNo) {
    this.owner.host.onlineVersion = versionNo;
    SyncDialogHelper syncDialogHelper = SyncDialogHelper.getInstance();
    String serialNo = CommonUtils.baseUrl;
    HistoryVersionChecker.VersionListener marker = new HistoryVersionChecker(this.owner.host).listener;
    Objects.requireNonNull(syncDialogHelper);
    new DeviceVersionThread(syncDialogHelper, serialNo, marker).start();
  }
}
