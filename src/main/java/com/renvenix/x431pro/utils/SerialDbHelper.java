package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * Holds the application context used to open the serial-number database.
 */
public final class SerialDbHelper {
    private static volatile SerialDbHelper instance;
    public final Context context;

    private SerialDbHelper(Context context) {
        this.context = context;
    }

    public static SerialDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SerialDbHelper.class) {
                if (instance == null) {
                    instance = new SerialDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
