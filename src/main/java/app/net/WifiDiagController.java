package app.net;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The remote (Wi-Fi) diagnosis session: reports of its state go out one at a time on threadPool. */
public final class WifiDiagController {
    public final Context context;
    public final ExecutorService threadPool = Executors.newSingleThreadExecutor();

    public WifiDiagController(Context context) {
        this.context = context.getApplicationContext();
    }
}
