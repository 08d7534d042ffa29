/*
 * Receives connect progress from the handler built in BleCore2.connect and forwards it to every
 * listener of the BleCore2 singleton. onStart clears the stored device before calling onReset,
 * onConnected stores the new device, and stop reports onStopped.
 */
package com.renvenix.et3550blehelper.ble.core;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ConnectDispatcher implements BleCore.ConnectCallback {
    @Override
    public final void onStart() {
        BleCore2 bleCore = BleCore2.INSTANCE;
        // Clearing it first makes write and read fail fast while a connect is still in progress.
        bleCore.connectedDevice = new WeakReference<BleDevice>(null);
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onReset();
        }
    }
    @Override
    public final void onDataReceived(byte[] bArr) {
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onDataWritten(bArr);
        }
    }
    @Override
    public final void onConnected(BleDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");
        BleCore2 bleCore = BleCore2.INSTANCE;
        // The device is stored before listeners are notified, so a listener that writes inside
        // onDeviceConnected already finds it.
        bleCore.connectedDevice = new WeakReference<BleDevice>(device);
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onDeviceConnected(device);
        }
    }

    @Override
    public final void stop() {
        BleCore2 bleCore = BleCore2.INSTANCE;
        for (Map.Entry<String, BleCore2.BleListener> entry : bleCore.getListeners().entrySet()) {
            entry.getValue().onStopped();
        }
    }
}
