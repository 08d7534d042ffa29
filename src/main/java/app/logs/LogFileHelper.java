package app.logs;

import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

/**
 * Where the app's log files are kept and which files there count as logs.
 */
public final class LogFileHelper {
    /** Log file name to the text still to be written to it. */
    public static final HashMap<String, String> logCache = new HashMap<>();

    private LogFileHelper() {
    }

    public static String getLogDir() {
        return StorageUtils.getLogDir();
    }

    /** Accepts the .txt and .log files of the log folder. */
    public static final class LogFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".txt") || name.endsWith(".log");
        }
    }
}
