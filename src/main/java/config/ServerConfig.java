package config;

import com.renvenix.x431pro.activity.GDApplication;

import app.http.RequestException;

/** Stand-in for the order server setting: its address is the "order_server" ConfigStore key, "" when unset. */
public final class ServerConfig {
    public static String baseUrl = read("order_server");

    private ServerConfig() {
    }

    private static String read(String key) {
        try {
            return ConfigStore.getInstance(GDApplication.appContext).getValue(key);
        } catch (RequestException e) {
            return "";
        }
    }
}
