package diagserver;

import android.content.Context;

import app.bean.CarIcon;

/** Stands in for the online (remote) diagnose server: keeps the car chosen for online diagnosis until it is cleared. */
public final class RemoteDiagServer {
    private static RemoteDiagServer instance;
    public final Context context;
    public CarIcon currentCar;

    private RemoteDiagServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RemoteDiagServer getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteDiagServer(context);
        }
        return instance;
    }

    public void clearCurrentCar() {
        currentCar = null;
    }
}
