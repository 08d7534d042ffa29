package com.renvenix.x431pro.module.hirepurchase;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.model.HirePurchaseInfo;

/**
 * The hire-purchase check's shared state: the serial number last checked and its status, and the
 * hand-over of a check's result message to the caller's callback on the main thread.
 */
public final class AdasCache {
    /** Serial numbers that skip the hire-purchase check; none are built in. */
    public static final List<String> defaultSerialNos = new ArrayList<>();
    public static String serialNo;
    public static int status;

    private AdasCache() {
    }

    /** Receives a check's result: what is the result code (1000 free ... 1009 locked), obj the info. */
    public interface Callback {
        void handleMessage(Message msg);
    }

    /** Edition switches of the offline check: a partner build on its partner line may run before its first login. */
    public static final class Flags {
        public static boolean partnerBuild;
        public static boolean partnerLine;

        private Flags() {
        }
    }

    public static void setSerialNo(String value) {
        serialNo = value;
    }

    public static void setStatus(int value) {
        status = value;
    }

    /** Delivers msg to callback on the main thread; without a callback the result is dropped. */
    public static void dispatch(final Message msg, final Callback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }

    /** The end of the contract's current stage ("yyyy-MM-dd HH:mm:ss"), or its start when end is false. */
    public static String formatInfo(HirePurchaseInfo info, boolean end) {
        if (info == null) {
            return "";
        }
        String value = end ? info.getEndDate() : info.getStartDate();
        return value == null ? "" : value;
    }
}
