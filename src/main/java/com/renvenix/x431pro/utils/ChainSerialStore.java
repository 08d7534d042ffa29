package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Stand-in for the report/tester value store kept apart from the main preferences (the chain
 * serial number, testers, last insurance company, shop state). Callers fall back to the main
 * preferences when a value is empty here.
 */
public final class ChainSerialStore {

    public static final ChainSerialStore instance = new ChainSerialStore();
    public static final ChainSerialStore INSTANCE = instance;
    public static final ChainSerialStore cache = instance;

    private SharedPreferences preferences;

    private ChainSerialStore() {
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = GDApplication.appContext.getSharedPreferences("chain_serial_store", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }
}
