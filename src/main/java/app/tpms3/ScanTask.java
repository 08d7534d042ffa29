/*
 * Runnable that starts a BLE scan and feeds the devices it finds into the controller's shared
 * device list and a TsapConnectDialog. It posts message 103 on the controller's handler with a
 * 20-second delay, and each device callback removes that pending message. So 103 arrives only when
 * nothing is found in time. The scan callback is registered with BleCore2 under the view model's
 * scan key before startScan is called.
 */
package app.tpms3;

import android.app.Dialog;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renvenix.et3550blehelper.ble.api.Et3550BleApi;
import com.renvenix.et3550blehelper.ble.api.Et3550BleViewModel;
import com.renvenix.et3550blehelper.ble.api.ScanConnectListener;
import com.renvenix.et3550blehelper.ble.core.BleCore2;
import com.renvenix.x431.diag.R;

import app.tpms.TsapConnectDialog;
import app.util2.CoreUtils;
import toast.ToastUtils;

import java.util.ArrayList;

public final class ScanTask implements Runnable {
    public final Eu10WifiController.ConnectCallback callback;

    public final Eu10WifiController manager;

    public ScanTask(Eu10WifiController manager, Eu10WifiController.ConnectCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.manager.handler.sendEmptyMessageDelayed(103, 20000L);
        Et3550BleApi bleHelper = this.manager.bleHelper;
        Et3550BleViewModel.ScanCallback2 scanCallback = new Et3550BleViewModel.ScanCallback2() {
            @Override
            public final void onDeviceFound(BleDevice device) {
                // Every callback cancels the pending timeout, including the null call made below.
                if (manager.handler.hasMessages(103)) {
                    manager.handler.removeMessages(103);
                }
                if (device != null) {
                    // Devices are deduplicated by their b field, and the list is created on the
                    // first device found.
                    if (manager.devices != null) {
                        // only add devices that are not in the list yet
                        boolean known = false;
                        for (int i = 0; i < manager.devices.size(); i++) {
                            if (device.b.equals(manager.devices.get(i).b)) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            manager.devices.add(device);
                        }
                    } else {
                        manager.devices = new ArrayList<>();
                        manager.devices.add(device);
                    }
                    // The callback gets onConnectResult(false, "") for every non-null device,
                    // whether it is new or a duplicate.
                    if (callback != null) {
                        callback.onConnectResult(false, "");
                    }
                    Dialog dialog = manager.deviceDialog;
                    // If the dialog is visible, its adapter is pointed at the shared list and
                    // refreshed. Otherwise a new dialog is built over that list, stored on the
                    // controller and shown.
                    if (dialog != null && dialog.isShowing()) {
                        TsapConnectDialog.BleDeviceAdapter deviceAdapter = manager.deviceDialog.bleDeviceAdapter;
                        deviceAdapter.bleDevices = manager.devices;
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        (manager.deviceDialog = new TsapConnectDialog(manager.activity, manager.devices)).show();
                    }
                }
            }
        };
        if (!bleHelper.isBluetoothReady()) {
            CoreUtils.logDebug("lxf", "startScan-onError=please init and  check bluetooth enable and permissions have be granted :" + bleHelper.getBluetoothStatus());
            if (this.manager.handler.hasMessages(103)) {
                this.manager.handler.removeMessages(103);
            }
            ToastUtils.show(this.manager.activity, R.string.tsap_bluetooth_scan_fail);
        } else {
            Et3550BleViewModel viewModel = bleHelper.getViewModel();
            BleCore2 core = BleCore2.INSTANCE;
            core.addListener(viewModel.scanKey, new ScanConnectListener(viewModel, scanCallback));
            // The null call clears the timeout posted at the top of run without touching the list.
            // The next line then posts a fresh 20-second timeout just before scanning starts.
            scanCallback.onDeviceFound(null);
            this.manager.handler.sendEmptyMessageDelayed(103, 20000L);
            core.startScan("BB");
        }
    }
}
