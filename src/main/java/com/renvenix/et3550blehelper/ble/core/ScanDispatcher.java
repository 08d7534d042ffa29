/*
 * Receives scan events from the handler built in BleCore2.startScan and forwards each one to every
 * listener of the BleCore2 singleton. Scan start and stop become onScanStateChanged with true or
 * false, and each found device's byte array is passed on through onDataReceived.
 */
package com.renvenix.et3550blehelper.ble.core;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ScanDispatcher implements BleCore.ScanCallback2 {
    @Override
    public final void start(){
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onScanStateChanged(true);
        }
    }
    @Override
    public final void stop() {
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onScanStateChanged(false);
        }
    }

    @Override
    public void onDeviceScanned(BleDevice device) {
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onDeviceDisconnected(device);
        }
    }

    @Override
    public void onDeviceFound(BleDevice device, byte[] byteArray) {
        // A null byteArray throws here before any listener is called.
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onDataReceived(device, byteArray);
        }
    }
}
