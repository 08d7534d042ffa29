package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the diagnose module. A new message replaces the one still showing.
 */
public class NToast {
    private static Toast current;

    public static void shortToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
        }
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void longToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG, 0);
        }
    }

    public static void longToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, 0);
    }

    public static void longToast(Context context, String text, int gravity) {
        show(context, text, Toast.LENGTH_LONG, gravity);
    }

    /** A gravity of 0 keeps the default position. */
    private static void show(Context context, String text, int duration, int gravity) {
        if (context == null || text == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity != 0) {
            current.setGravity(gravity, 0, 0);
        }
        current.show();
    }
}
