package diagserver;

import android.content.Context;

import app.bean.CarIcon;

/** Stands in for the local diagnose server: keeps the car being diagnosed locally until it is cleared or reset. */
public final class LocalDiagServer {
    private static LocalDiagServer instance;
    public final Context context;
    public CarIcon currentCar;
    public boolean diagnosing;

    private LocalDiagServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalDiagServer getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDiagServer(context);
        }
        return instance;
    }

    public void clearCurrentCar() {
        currentCar = null;
    }

    public void resetDiagnose() {
        diagnosing = false;
    }
}
