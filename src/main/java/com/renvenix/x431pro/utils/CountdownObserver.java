/*
 * Receives each remaining-seconds value from the countdown source and passes it to the floating
 * window; errors are only logged under the FloatingBtnUtil tag.
 */
package com.renvenix.x431pro.utils;

import android.util.Log;

import app.iot.ShareDeviceManager;

/**
 * 自定义倒计时任务 观察者
 */
public final class CountdownObserver implements io.reactivex.Observer {
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        Long secondsLeft = (Long) o;
        // 更新浮动按钮
        if (secondsLeft > 0L || secondsLeft == 0L) {
            ShareDeviceManager.updateFloatWindow(secondsLeft, FloatingButtonUtil.spareWindow);
        }
    }

    @Override
    public void onError(Throwable e) {
        app.util2.CoreUtils.logErrorTag("FloatingBtnUtil", Log.getStackTraceString(e));
    }

    @Override
    public void onComplete() {
    }
}
