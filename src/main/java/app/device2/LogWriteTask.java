package app.device2;

import com.renvenix.x431pro.activity.GDApplication;

import files.FileUtils2;

/**
 * Runnable task that writes a log message (debug or production mode).
 */
public final class LogWriteTask implements Runnable {

    public final String message;

    public LogWriteTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it is built.
        if (GDApplication.debugMode) {
            FileUtils2.writeDebugLog(message);
        } else {
            FileUtils2.writeLog(message);
        }
    }
}
