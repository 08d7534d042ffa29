package diagsession;

import android.content.Context;

/** Stands in for the online diagnose session factory: marks the online session loaded on load and closes it on stop. */
public final class DiagSessionFactoryOnline {
    private static DiagSessionFactoryOnline instance;
    public final Context context;
    public boolean loaded;

    private DiagSessionFactoryOnline(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DiagSessionFactoryOnline getInstance(Context context) {
        if (instance == null) {
            instance = new DiagSessionFactoryOnline(context);
        }
        return instance;
    }

    public void load() {
        loaded = true;
    }

    public void stop() {
        loaded = false;
    }
}
