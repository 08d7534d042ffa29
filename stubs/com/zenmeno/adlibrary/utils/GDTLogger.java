// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its logger.
package com.zenmeno.adlibrary.utils;

import android.util.Log;

public final class GDTLogger {
    public static void e(String message) {
        Log.e("GDTLogger", String.valueOf(message));
    }

    public static void i(String message) {
        Log.i("GDTLogger", String.valueOf(message));
    }
}
