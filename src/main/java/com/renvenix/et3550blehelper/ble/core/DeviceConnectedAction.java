/*
 * Wraps a callback and a device as a no-argument function. MtuChangedHandler builds it and
 * NotifyHandler runs it after notifications are enabled, which calls onConnected with that device
 * and returns Unit.
 */
package com.renvenix.et3550blehelper.ble.core;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DeviceConnectedAction extends Lambda implements Function0 {
    public final BleDevice device;
    public final BleCore.ConnectCallback callback;

    @Override
    public Object invoke() {
        this.callToConnected();
        return Unit.INSTANCE;
    }

    public final void callToConnected() {
        this.callback.onConnected(this.device);
    }

    public DeviceConnectedAction(BleCore.ConnectCallback callback, BleDevice device) {
        super(0);
        this.callback = callback;
        this.device = device;
    }
}
