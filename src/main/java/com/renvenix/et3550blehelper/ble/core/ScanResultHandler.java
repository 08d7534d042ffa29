package com.renvenix.et3550blehelper.ble.core;

import android.util.Log;

import ui.transition.ObserverBase;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import common.ClientLock;

import text.BaseFragment2;
import text.StringUtil2;

public final class ScanResultHandler extends ObserverBase {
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
    public final void onReset() {
        scanCallback.start();
        String str = core.tag;
        String str2 = "开始扫描";
        Log.d("Et3550BleHelper-" + str, str2);
    }

    @Override
    public final void writeValue(Object o, byte[] data) {
        BleDevice device = (BleDevice) o;
        // Devices without a name are skipped entirely, including the log line.
        if (device.bleName != null) {
            String str;
            BleCore mBLE = core;
            String[] filterList = names;
            BleCore.ScanCallback2 callback = scanCallback;
            str = mBLE.tag;
            String str2 = "扫描到设备 " + device.bleName + "  " + device.b + "\n" + (data != null ? ClientLock.hex.encode(data) : null) + " \n\n";
            Log.d("Et3550BleHelper-" + str, str2);
            // Matching is case-insensitive, by prefix or substring. The loop never breaks, so a
            // name that matches several filters reports the device once per match. An empty names
            // array reports nothing.
            for (String bName : filterList) {
                if (StringUtil2.startsWith(device.bleName, bName, true) || BaseFragment2.contains(
                        device.bleName,
                        bName,
                        true
                )) {
                    callback.onDeviceScanned(device);
                    // onDeviceScanned fires for every match, but onDeviceFound fires only when
                    // scan data is non-null.
                    if (data != null) {
                        callback.onDeviceFound(device, data);
                    }
                }
            }
        }
    }

    @Override
    public final void stopScan() {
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
