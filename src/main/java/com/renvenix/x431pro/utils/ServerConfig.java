package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;

/** Stand-in for the report host setting: the address the settings hold, empty when unset. */
public final class ServerConfig {
    public static final String HOST_URL = PreferenceStore.getInstance(GDApplication.appContext).getString("report_host_url", "");

    private ServerConfig() {
    }
}
