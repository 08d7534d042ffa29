package com.renvenix.newgolo.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * The Golo message light: the notifications the Golo chat posts. Released (cleared) at logout.
 */
public final class GoloLightManager {

    private GoloLightManager() {
    }

    public static void release() {
        NotificationManager manager = (NotificationManager) GDApplication.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
