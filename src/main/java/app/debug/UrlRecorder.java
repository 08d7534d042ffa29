package app.debug;

import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Logs the addresses the app calls, in debug builds only.
 */
public final class UrlRecorder {

    public static void record(String url) {
        if (GDApplication.isDebug) {
            Log.d("UrlRecorder", url);
        }
    }
}
