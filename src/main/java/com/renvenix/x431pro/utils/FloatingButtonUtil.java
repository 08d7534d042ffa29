/*
 * Manages the repair screen's floating overlay views and the timers tied to them, all held in
 * static fields so one copy exists per process. showFloatWindow creates and attaches the button
 * overlay once, and on later calls only rebinds it to the newest activity; cancelButton detaches
 * it. The other cancel and hide methods stop a timer, hide a window and clear its field. Every
 * method is synchronized on the class, so show and cancel calls never interleave.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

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

    /** Shows the repair screen's floating button over other apps (overlay permission required); once only. */
    public static synchronized void showFloatWindow(IRepairActivity activity) {
        // Already attached: only point it at the new activity, so repeat calls never add a second
        // overlay.
        if (buttonView != null) {
            buttonView.setiRepairActivity(activity);
            return;
        }
        // Built on the application context, so the overlay is not bound to the activity's
        // lifetime.
        Context context = activity.getApplicationContext();
        buttonView = new FloatWindowIRepiar(context);
        buttonView.setiRepairActivity(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = 1;
        // Not focusable, so key input stays with the app underneath. Not touch modal, so touches
        // outside the button reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = 85;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        buttonView.setParams(params);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(buttonView, params);
    }

    public static synchronized void cancelButton() {
        if (repairTimer != null) {
            repairTimer.cancel();
            repairTimer.purge();
            repairTimer = null;
        }
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
            ((WindowManager) buttonView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(buttonView);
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

    public static synchronized void hideRepairIfShown() {
        // Acts only while the window is on screen; a window that is not shown keeps its reference.
        if (spareWindow != null && spareWindow.isShown()) {
            spareWindow.setVisibility(View.GONE);
            spareWindow = null;
        }
    }
}
