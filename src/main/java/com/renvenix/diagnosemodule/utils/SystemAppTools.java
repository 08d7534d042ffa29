package com.renvenix.diagnosemodule.utils;

import android.content.Context;

public class SystemAppTools {
    public static boolean getAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
