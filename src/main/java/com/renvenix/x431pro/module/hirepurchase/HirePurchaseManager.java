package com.renvenix.x431pro.module.hirepurchase;

import app.model.HirePurchaseInfo;

/**
 * The hire-purchase (instalment) lock of the connector in use: keeps its state and info, and checks
 * it with the hire-purchase service (HirePurchaseRequest); only its "free" answer (1000) unblocks.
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

    public static void checkPermission(final CheckCallback callback) {
        new HirePurchaseTask(msg -> callback.onResult(msg.what != 1000)).execute();
    }
}
