/*
 * Stores the given Context and, when built, loads a Properties set for it through
 * NetworkUtils.loadProperties into a public field.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Properties;

public final class ConfigManager {
    public static ConfigManager instance;
    public Context context;
    public Properties properties;

    public ConfigManager(Context context) {
        this.context = context;
        new Handler();
        this.properties = NetworkUtils.loadProperties(this.context);
    }
}
