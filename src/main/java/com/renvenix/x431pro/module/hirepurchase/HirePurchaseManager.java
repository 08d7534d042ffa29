package com.renvenix.x431pro.module.hirepurchase;

import app.model.HirePurchaseInfo;

/**
 * Stand-in for the hire-purchase (instalment) lock of the connector in use: keeps its state and
 * info, and with no hire-purchase service to ask, the permission check always reports it blocked.
 */
public final class HirePurchaseManager {
    public static int state;
    public static HirePurchaseInfo info;

    public interface CheckCallback {
        void onResult(boolean blocked);
    }

    private HirePurchaseManager() {
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static void setInfo(HirePurchaseInfo newInfo) {
        info = newInfo;
    }

    public static void checkPermission(CheckCallback callback) {
        callback.onResult(true);
    }
}
