package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Stand-in for the software status entry: shown where the business status service exists; marked while car software updates wait. */
public final class SoftwareStatusUtils {
    private SoftwareStatusUtils() {
    }

    public static boolean isEnabled() {
        return BusinessExpirationUtils.isSoftwareStatusEnabled();
    }

    public static boolean hasUpdate() {
        return PreferenceStore.getInstance(GDApplication.appContext).getInt(AppUtils.carCountKey(), 0) > 0;
    }
}
