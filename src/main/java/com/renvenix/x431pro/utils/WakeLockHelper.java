package com.renvenix.x431pro.utils;

import android.os.PowerManager;

/** Holds the partial wake lock a service keeps while it runs; the service creates and releases it. */
public final class WakeLockHelper {
    public PowerManager.WakeLock wakeLock;
}
