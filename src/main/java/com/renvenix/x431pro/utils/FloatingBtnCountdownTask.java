package com.renvenix.x431pro.utils;

import java.util.TimerTask;

/**
 * 浮动按钮倒计时任务
 */
public final class FloatingBtnCountdownTask extends TimerTask {
    @Override
    public void run() {
        new h90.b_2<>(new CountdownSource())
                .Y0(m90.a_2.b)
                .d0(z80.a_2.a())
                .W0(new CountdownObserver());
    }
}
