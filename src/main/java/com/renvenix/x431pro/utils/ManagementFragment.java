package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * The process-wide ECU upgrade management state, bound to the application context.
 */
public final class ManagementFragment {
    private static ManagementFragment instance;
    public final Context context;

    private ManagementFragment(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ManagementFragment getInstance(Context context) {
        if (instance == null) {
            instance = new ManagementFragment(context);
        }
        return instance;
    }
}
