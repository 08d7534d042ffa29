/*
 * Holds a debug switch and shared log writers, along with a log tag computed once from the class
 * and an HZS_ prefix.
 */
package app.battery;

import com.renvenix.x431pro.utils.AppPaths;

import request.LogWriter;
import text.ActivityNameFormatter;

import java.io.File;

public final class DebugConfig {
    /**
     * True unless a marker .ini file exists in the debug directory. The check runs once, when each
     * instance is created.
     */
    public boolean debugDisabled = !new File(AppPaths.getDebugDir(), "catlDebug.ini").exists();
    public static final String logTag = ActivityNameFormatter.format(DebugConfig.class, android.os.StringBuilderHelper.newBuilder("HZS_"));
    public static LogWriter fileLogWriter;
    public static LogWriter logWriter;
    public static LogWriter reportWriter;
    public static final String TAG = logTag;
}
