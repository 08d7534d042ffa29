// Stand-in for the diagnostic engine's event channel to the vehicle software.
// The engine's Java side is not in the first commit: a plain stand-in that lets the callers run; each event is
// logged, none reaches a vehicle software.
package adas;

import android.util.Log;

public final class DiagnosticsManager {

    private static final DiagnosticsManager INSTANCE = new DiagnosticsManager();

    private DiagnosticsManager() {
    }

    public static DiagnosticsManager getInstance() {
        return INSTANCE;
    }

    /** Hands the vehicle software event command with its sub-command and value. */
    public void sendEvent(String command, String subCommand, int value) {
        Log.i("DiagnosticsManager", "event " + command + " " + subCommand + " " + value);
    }
}
