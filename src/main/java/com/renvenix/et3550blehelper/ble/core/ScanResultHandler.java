/*
 * Turns the BLE library's scan events into ScanCallback2 calls. Start and stop are passed straight
 * through, a scan failure also ends in stop, and each scanned device whose name matches one of the
 * given name filters is reported. Every advertised device with a name is logged, together with its
 * raw data in hex.
 */
package com.renvenix.et3550blehelper.ble.core;

import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import common.ClientLock;

import kotlin.text.StringsKt;

public final class ScanResultHandler extends BleScanCallback<BleDevice> {
    public final String[] names;
    public final BleCore.ScanCallback2 scanCallback;
    public final BleCore core;

    @Override
    public final void onScanFailed(int errorCode) {
        scanCallback.stop();
        String str = core.tag;
        String str2 = "扫描异常 errorCode ： " + errorCode;
        Log.e("Et3550BleHelper-" + str, str2);
    }

    @Override
    public final void onStart() {
        scanCallback.start();
        String str = core.tag;
        String str2 = "开始扫描";
        Log.d("Et3550BleHelper-" + str, str2);
    }

    @Override
    public final void onLeScan(BleDevice o, int rssi, byte[] data) {
        BleDevice device = o;
        // Devices that advertise no name are skipped entirely, so they can never match a filter.
        if (device.bleName != null) {
            String str;
            BleCore mBLE = core;
            String[] filterList = names;
            BleCore.ScanCallback2 callback = scanCallback;
            str = mBLE.tag;
            String str2 = "扫描到设备 " + device.bleName + "  " + device.b + "\n" + (data != null ? ClientLock.hex.encode(data) : null) + " \n\n";
            Log.d("Et3550BleHelper-" + str, str2);
            // A contains match ignoring case also covers the startsWith test: filter "et3550"
            // matches both "ET3550-A1" and "MY-ET3550". The loop does not break, so with filters
            // {"ET", "ET3550"} a device named "ET3550-A1" is reported twice; an empty filter array
            // reports nothing.
            for (String bName : filterList) {
                if (StringsKt.startsWith(device.bleName, bName, true) || StringsKt.contains(
                        device.bleName,
                        bName,
                        true
                )) {
                    callback.onDeviceScanned(device);
                    // onDeviceScanned fires even without advertising data; onDeviceFound needs it.
                    if (data != null) {
                        callback.onDeviceFound(device, data);
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        scanCallback.stop();
        String str = core.tag;
        String str2 = "停止扫描";
        Log.d("Et3550BleHelper-" + str, str2);
    }

    public ScanResultHandler(BleCore core, String[] names, BleCore.ScanCallback2 scanCallback) {
        this.core = core;
        this.names = names;
        this.scanCallback = scanCallback;
    }
}
