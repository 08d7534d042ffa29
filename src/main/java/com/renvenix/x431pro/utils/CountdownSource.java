/*
 * Each subscription lowers the shared ShareDeviceManager.remainingSeconds by one, never below
 * zero, and emits the new value once without completing.
 */
package com.renvenix.x431pro.utils;

import app.iot.ShareDeviceManager;

/**
 * 自定义倒计时任务 被观察者
 */
public final class CountdownSource implements io.reactivex.ObservableOnSubscribe<Long> {
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Long> e) throws Exception {
        // 剩余值大于0时减1，并推给观察者
        long now = ShareDeviceManager.remainingSeconds;
        if (now > 0L) --now;
        ShareDeviceManager.remainingSeconds = now;
        e.onNext(now);
    }
}
