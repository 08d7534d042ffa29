package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/**
 * The report watermark text, as last confirmed in the watermark dialog.
 */
public final class WaterMarkUtils {
    private WaterMarkUtils() {
    }

    public static String getDefaultText() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("WATER_MARK_TEXT", "");
    }
}
