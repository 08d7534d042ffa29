package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import prefs.PreferenceStore;

/** Stands in for the car type manager of add mode: clears the "cars added" mark once the added tabs are built. */
public final class CarTypeManager {
    private static CarTypeManager instance;
    private final Context context;

    private CarTypeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CarTypeManager getInstance(Context context) {
        if (instance == null) {
            instance = new CarTypeManager(context);
        }
        return instance;
    }

    public void resetAdded() {
        PreferenceStore.getInstance(context).putBoolean("refresh_diagnostics_add", false);
    }
}
