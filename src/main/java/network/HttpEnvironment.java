package network;

import android.content.Context;

import app.http.ContextInitializer;
import config.ConfigStore;

/**
 * Readies what a request made outside the app's API clients needs: the service settings (ConfigStore) and the
 * shared HTTP client.
 */
public final class HttpEnvironment {

    private HttpEnvironment() {
    }

    public static void prepare(Context context) {
        ConfigStore.getInstance(context);
        ContextInitializer.init(context);
    }
}
