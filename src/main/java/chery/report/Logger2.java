package chery.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The flash log of the online programming download: log lines, and the records kept by type
 * (1: flash records waiting for upload, 2: the Chery upgrade's uploaded files and 3 their states)
 * until the server has them.
 */
public final class Logger2 {
    private static Logger2 instance;
    private final Context context;

    private Logger2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Logger2 getInstance(Context context) {
        if (instance == null) {
            instance = new Logger2(context);
        }
        return instance;
    }

    /** The diagnosis logs of a serial number (DiagnosticLog/<serial>). */
    public static java.io.File getDiagnosticFolder(Context context, String serialNo) {
        return new java.io.File(com.renvenix.x431pro.utils.StorageUtils.getDiagnosticLogPath(), serialNo == null ? "" : serialNo);
    }

    /** The diagnosis debug packets of a serial number (diagnose_debug/<serial>). */
    public static java.io.File getDebugFolder(Context context, String serialNo) {
        return new java.io.File(com.renvenix.x431pro.utils.StorageUtils.getDiagnoseDebugPath(), serialNo == null ? "" : serialNo);
    }

    /** toFile is accepted for the callers' sake; lines go to logcat. */
    public void log(String tag, String message, boolean toFile) {
        Log.i(tag, String.valueOf(message));
    }

    /** Keeps a flash record (type 1) under key until DataUploadThread has uploaded it. */
    public void log(String key, String record) {
        records(1).edit().putString(key, record).apply();
    }

    /** Keeps the file of an upload (type 2) under key before it is sent. */
    public void saveUploadRecord(String key, String path) {
        records(2).edit().putString(key, path).apply();
    }

    /** The state of an upload kept by saveUploadRecord (type 3): 1 once the server has it. */
    public void updateUploadState(String key, int state) {
        records(3).edit().putString(key, String.valueOf(state)).apply();
    }

    private SharedPreferences records(int type) {
        return context.getSharedPreferences("flash_records_" + type, Context.MODE_PRIVATE);
    }

    /** Stored records of this type, record id to record JSON. */
    public Map<String, String> loadRecords(int type) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : records(type).getAll().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    public void delete(String key, int type) {
        records(type).edit().remove(key).apply();
    }
}
