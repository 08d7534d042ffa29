package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;

import java.util.Timer;

import app.util2.CoreUtils;

public final class FloatingButtonUtil {
    public static Timer buttonTimer;
    public static Timer spareTimer;
    public static Timer repairTimer;
    public static Timer popupTimer;
    public static FloatWindowIRepiar buttonView;
    public static FloatWindowIRepiar repairWindow;
    public static FloatWindowIRepiar spareWindow;
    public static FloatWindowIRepiar popupWindow;

    public static void logMessage(String message) {
        CoreUtils.logErrorTag("lx", "FloatingBtnUtil---" + message);
    }

    /**
     * All methods lock the class, and each clears the fields it touches, so a repeated call is a
     * no-op. This one pairs repairTimer with buttonView.
     */
    public static synchronized void cancelButton() {
        if (repairTimer != null) {
            repairTimer.cancel();
            repairTimer.purge();
            repairTimer = null;
        }
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
            buttonView = null;
        }
    }

    public static synchronized void cancelRepair() {
        logMessage("cancel");
        if (spareTimer != null) {
            spareTimer.cancel();
            spareTimer.purge();
            spareTimer = null;
        }
        if (spareWindow != null) {
            spareWindow.setVisibility(View.GONE);
            spareWindow = null;
        }
    }



    /**
     * Pairs buttonTimer with repairWindow.
     */
    public static synchronized void cancelPopup() {
        logMessage("cancel");
        if (buttonTimer != null) {
            buttonTimer.cancel();
            buttonTimer.purge();
            buttonTimer = null;
        }
        if (repairWindow != null) {
            repairWindow.setVisibility(View.GONE);
            repairWindow = null;
        }
    }

    /**
     * Unlike cancelRepair, this leaves spareTimer running and acts only while spareWindow is on
     * screen.
     */
    public static synchronized void hideRepairIfShown() {
        if (spareWindow != null && spareWindow.isShown()) {
            spareWindow.setVisibility(View.GONE);
            spareWindow = null;
        }
    }
}
