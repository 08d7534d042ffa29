package com.renvenix.diagnosemodule.wiget;

import android.content.Context;

public class LoadDialog {
    public static void dismiss(Context context) {
    }

    public static void show(Context arg0, String arg1) {
    }
}
