package com.renvenix.x431pro.utils;

import app.iot.ShareDeviceManager;

/**
 * 自定义倒计时任务 被观察者
 */
public final class CountdownSource implements y80.f_2<Long> {
    @Override
    public void e(y80.e_2<Long> e) throws Exception {
        // 剩余值大于0时减1，并推给观察者
        long now = ShareDeviceManager.remainingSeconds;
        if (now > 0L) --now;
        ShareDeviceManager.remainingSeconds = now;
        e.onNext(now);
    }
}
