package com.renvenix.x431pro.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/** Location checks for Bluetooth scanning, which on Android 6+ only finds devices with location on. */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** True when location services must be switched on first. */
    public static boolean needOpenGps(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
