/*
 * Blocks its thread, checking once a second whether CarIconManager is still updating, and then
 * calls listener.onLoadComplete. An interrupt during the sleep is printed and the wait goes on, so
 * only the end of the update ends the loop.
 */
package com.renvenix.x431pro.activity.diagnose;

import caricon.CarIconManager;
import app.util2.CoreUtils;

/**
 * 等待车标数据更新完成后回调
 */
public final class CarIconPollTask implements Runnable {
    public final CarIconFragmentForPublicMenu menu;
    public final CarIconFragmentForPublicMenu.CarMenuLoadListener listener;


    public CarIconPollTask(CarIconFragmentForPublicMenu menu, CarIconFragmentForPublicMenu.CarMenuLoadListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public final void run() {
        while (CarIconManager.getInstance(menu.mContext).isUpdating()) {
            try {
                Thread.sleep(1000L);
                // Counts each completed one-second sleep in the menu's pageOffset, which the log
                // line shows.
                menu.pageOffset++;
                CoreUtils.logDebugDefault("更新车标数据中....." + menu.pageOffset);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        listener.onLoadComplete();
        CoreUtils.logDebugDefault("");
    }
}
