package app.socket;

import android.content.Context;

/** Keeps the application context the socket login reads its preferences with. */
public final class Eu13WifiController {
    private static Eu13WifiController instance;
    public final Context context;

    private Eu13WifiController(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static synchronized Eu13WifiController getInstance(Context context) {
        if (instance == null) {
            instance = new Eu13WifiController(context);
        }
        return instance;
    }
}
