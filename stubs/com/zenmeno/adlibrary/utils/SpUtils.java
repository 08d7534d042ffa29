// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: its preference store.
package com.zenmeno.adlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ad_sp", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        return preferences.getString(key, String.valueOf(defaultValue));
    }

    public static void removeData(String key) {
        preferences.edit().remove(key).apply();
    }
}
