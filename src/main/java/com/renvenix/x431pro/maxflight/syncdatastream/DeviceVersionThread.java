/*
 * Reads the connected device's version on a background thread, then hands it to the UI thread to
 * open the sync screen. run takes the diagnose manager's current connection and the storage path
 * and checks whether a download bin is available. If one is, it parses the bin's version; if not,
 * the version is an empty string. The result is posted through the owner's handler. There the
 * loading dialog is dismissed, the version is stored on the object reached through
 * listener.outer.callback.outer, and SegmentationsSyncActivity is started.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.content.Intent;

import com.renvenix.x431pro.maxflight.HistoryVersionChecker;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import bluetooth.BluetoothConnection;

import app.http.CommonUtils;

import diagnose.DiagnoseManager;

import app.dialog.LoadingDialog;

import app.util2.CoreUtils;

import parser.ParserUtils;

/**
 * Device version thread
 */
public final class DeviceVersionThread extends Thread {

    public final SyncDialogHelper owner;
    public final String deviceVersion;
    public final SyncDialogHelper.DeviceVersionListener listener;

    /**
     * Constructor
     *
     * @param owner The sync dialog helper instance
     * @param deviceVersion The device version string
     * @param listener Listener for version check events
     */
    public DeviceVersionThread(SyncDialogHelper owner, String deviceVersion, SyncDialogHelper.DeviceVersionListener listener) {
        this.owner = owner;
        this.deviceVersion = deviceVersion;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Assigned exactly once on each branch, so it is effectively final and can be read inside
        // the posted Runnable.
        String version;
        CoreUtils.logInfo("SyncLog", "getDeviceVersion:" + deviceVersion);
        BluetoothConnection bluetoothConnection = DiagnoseManager.getInstance().connection;
        if (NetworkUtils.isDownloadBinAvailable(bluetoothConnection, deviceVersion, StorageUtils.getStoragePath())) {
            version = ParserUtils.getDownloadBinVersion(bluetoothConnection, true, deviceVersion, false);
            CoreUtils.logInfo("SyncLog", "deviceDownloadbinVersion:" + version);
        } else {
            version = "";
        }
        owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                // The listener must be a HistoryVersionChecker.VersionListener; any other
                // DeviceVersionListener fails this cast with a ClassCastException on the handler's
                // thread.
                HistoryVersionChecker.VersionListener target = (HistoryVersionChecker.VersionListener) listener;
                LoadingDialog.dismissLoading(target.outer.callback.outer.mContext);
                target.outer.callback.outer.versionChecked = true;
                target.outer.callback.outer.currentVersion = version;
                CoreUtils.logInfo("SyncLog", "服务器最大版本是:" + target.outer.callback.outer.onlineVersion + " 当前版本是:" + target.outer.callback.outer.currentVersion);
                CommonUtils.loggedIn = true;
                // When no download bin was found, the sync screen receives an empty current
                // version next to the online one.
                Intent intent = new Intent(target.outer.callback.outer, SegmentationsSyncActivity.class);
                intent.putExtra("firmvare_online_version", target.outer.callback.outer.onlineVersion);
                intent.putExtra("firmvare_current_version", target.outer.callback.outer.currentVersion);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AppUtils.startActivity(target.outer.callback.outer, SegmentationsSyncActivity.class, intent);
            }
        });
    }
}
