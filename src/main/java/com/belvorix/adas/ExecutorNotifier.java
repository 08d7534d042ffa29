/*
 * Relays network listener events to a device session on two private single-thread executors.
 * Session callbacks run in order on one executor and NotifyRunnable tasks run in order on the
 * other, with no ordering between the two. Opening always queues a NotifyRunnable; a message
 * queues one only when its text differs from the expected value.
 */
package com.belvorix.adas;

import callbacks.NotifyRunnable;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.NetworkApi;

public final class ExecutorNotifier implements NetworkApi.NetworkListener {
    public final ADASRepository.WaDeviceSession callback;
    public final String expectedValue;
    public final ExecutorService callbackExecutor;
    public final ExecutorService notifyExecutor;
    public long lastSeen;

    public ExecutorNotifier(final ADASRepository.WaDeviceSession callback, final String expectedValue) {
        this.callback = callback;
        this.expectedValue = expectedValue;

        callbackExecutor = Executors.newSingleThreadExecutor();
        notifyExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onOpen() {
        // 在回调线程通知连接已打开
        callbackExecutor.execute(callback::onOpen);
        notifyExecutor.execute(new NotifyRunnable(this, callback));
    }

    @Override
    public final void onMessage(final String value) {
        // 在回调线程通知已收到消息
        callbackExecutor.execute(callback::onConnectionCreated);
        // 与预期值不同时再次通知
        if (!Objects.equals(value, expectedValue)) {
            // Objects.equals treats two nulls as equal, so a null message with a null expected
            // value queues nothing.
            notifyExecutor.execute(new NotifyRunnable(this, callback));
        }
    }
}
