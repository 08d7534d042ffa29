package diaglog;

import com.renvenix.x431pro.utils.StorageUtils;

/** Stand-in for the diagnose log locations: the system log the report shows. */
public final class DiagLogPaths {
    public static final String SYSTEM_LOG_PATH = StorageUtils.getLogDir() + "system_log.txt";

    private DiagLogPaths() {
    }
}
