package app.diagnostic;

import android.util.Log;

/** Trace of the IM login and logout steps. */
public final class DiagnosticLog {
    private static final DiagnosticLog INSTANCE = new DiagnosticLog();

    public static DiagnosticLog getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("DiagnosticLog", message);
    }
}
