package caricon;

import com.renvenix.x431pro.utils.StorageUtils;

import files.FileUtils2;

/** Stores a server reply (JSON) in the menu cache under its key, off the UI thread. */
public final class LogEntry implements Runnable {
    public final String key;
    public final String json;

    public LogEntry(String key, String json) {
        this.key = key;
        this.json = json;
    }

    @Override
    public void run() {
        FileUtils2.writeCache(StorageUtils.getDbPath(StorageUtils.getCacheDir()), key, json);
    }
}
