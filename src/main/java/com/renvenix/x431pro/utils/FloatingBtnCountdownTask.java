/*
 * Each timer run builds a new one-shot countdown stream: CountdownSource ticks on a computation
 * thread, and CountdownObserver receives the value on the main thread.
 */
package com.renvenix.x431pro.utils;

import java.util.TimerTask;

/**
 * 浮动按钮倒计时任务
 */
public final class FloatingBtnCountdownTask extends TimerTask {
    @Override
    public void run() {
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new CountdownSource())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CountdownObserver());
    }
}
