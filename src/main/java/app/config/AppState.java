package app.config;

import android.content.Context;

import app.http.RequestException;
import config.ConfigStore;

/**
 * The service addresses of a brand's edition: checkUrl, the address the network check asks first,
 * is the setting "check_url_" + the brand that init names.
 */
public final class AppState {
    public static String checkUrl = "";

    private AppState() {
    }

    public static void init(String brand, Context context) {
        try {
            checkUrl = ConfigStore.getInstance(context).getValue("check_url_" + brand);
        } catch (RequestException e) {
            checkUrl = "";
        }
    }
}
