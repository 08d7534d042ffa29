package config;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stands in for the diagnose page's configuration manager: loads the screen configuration for the
 * session, follows configuration changes while loaded, and stops.
 */
public final class ConfigurationManager {
    private static ConfigurationManager instance;
    private final Context context;
    public Configuration configuration;
    public boolean loaded;

    private ConfigurationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigurationManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationManager(context);
        }
        return instance;
    }

    public void load() {
        configuration = new Configuration(context.getResources().getConfiguration());
        loaded = true;
    }

    public void stop() {
        loaded = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (loaded) {
            configuration = new Configuration(newConfig);
        }
    }

    public void applyConfiguration(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }
}
