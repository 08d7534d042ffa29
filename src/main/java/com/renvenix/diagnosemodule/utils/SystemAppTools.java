package com.renvenix.diagnosemodule.utils;

import android.content.Context;

public class SystemAppTools {
    public static boolean getAppsIsExist(Context arg0, String arg1) {
        return false;
    }
}
