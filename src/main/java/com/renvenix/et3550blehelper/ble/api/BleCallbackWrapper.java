package com.renvenix.et3550blehelper.ble.api;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renvenix.et3550blehelper.ble.core.BleCore2;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Relays the BleCore2 events of a direct connect to a ConnectCallback, on the main thread of the
 * view model's scope: connect and loss as status changes, notified data as onNotifyData.
 */
public final class BleCallbackWrapper implements BleCore2.BleListener {
    private final Et3550BleViewModel viewModel;
    private final Et3550BleViewModel.ConnectCallback callback;

    public BleCallbackWrapper(Et3550BleViewModel viewModel, Et3550BleViewModel.ConnectCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    private void onMain(Runnable action) {
        BuildersKt.launch(viewModel.getScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            action.run();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDeviceConnected(BleDevice device) {
        onMain(() -> {
            callback.onConnectStatusChanged(true);
            callback.onFinished();
        });
    }

    @Override
    public void onDeviceDisconnected(BleDevice device) {
    }

    @Override
    public void onDataReceived(BleDevice device, byte[] data) {
    }

    @Override
    public void onDataWritten(byte[] data) {
        if (data != null) {
            onMain(() -> callback.onNotifyData(data));
        }
    }

    @Override
    public void onScanStateChanged(boolean isScanning) {
    }

    @Override
    public void onStopped() {
        onMain(() -> {
            callback.onConnectStatusChanged(false);
            callback.onFinished();
        });
    }

    @Override
    public void onReset() {
        onMain(callback::onStart);
    }
}
