package storage;

import java.util.HashMap;

/** In-memory hand-over of objects too large for a Bundle between pages (e.g. "downloadList"). */
public final class DataStore {
    private static final DataStore INSTANCE = new DataStore();
    private final HashMap<String, Object> values = new HashMap<>();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    /** Returns the object and forgets it, so each hand-over is read once. */
    public synchronized Object take(String key) {
        return values.remove(key);
    }
}
