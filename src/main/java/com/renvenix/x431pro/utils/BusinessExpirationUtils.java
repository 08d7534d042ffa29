package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Remembers, per connector, the business that expires first, for the software status page and reminders. */
public final class BusinessExpirationUtils {
    /** Warn this long before a business expires (30 days). */
    private static final long WARN_BEFORE = 30L * 24 * 60 * 60 * 1000;

    private BusinessExpirationUtils() {
    }

    /** The business licence service exists only for the European devices. */
    public static boolean isEuropeServiceAvailable() {
        return AppUtils.isEuropeServiceDevice();
    }

    public static boolean isSoftwareStatusEnabled() {
        return isEuropeServiceAvailable();
    }

    public static void saveBusinessExpiration(String serialNo, long expirationTime, String businessName) {
        PreferenceStore store = PreferenceStore.getInstance(GDApplication.appContext);
        store.putLong("business_expiration_time" + serialNo, expirationTime);
        store.putString("business_expiration_name" + serialNo, businessName);
    }

    /** Whether the current connector's first-expiring business ends within 30 days (or has ended). */
    public static boolean isExpiringSoon() {
        PreferenceStore store = PreferenceStore.getInstance(GDApplication.appContext);
        String serialNo = store.getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        long expirationTime = store.getLong("business_expiration_time" + serialNo, 0L);
        return expirationTime > 0 && expirationTime - System.currentTimeMillis() < WARN_BEFORE;
    }
}
