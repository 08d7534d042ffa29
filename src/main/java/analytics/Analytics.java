package analytics;

import android.content.Context;

import app.util2.CoreUtils;

/**
 * The DFPV pages' event log: each request and answer of the OEM service (record) and each button of the download
 * dialog (logEvent) goes to the app's log under the tag "Analytics".
 */
public final class Analytics {
    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void record(String event, String data) {
        CoreUtils.logDebug("Analytics", event + ": " + data);
    }

    public void logEvent(String event, String data) {
        record(event, data);
    }
}
