package app.device2;

import java.util.LinkedHashMap;

/**
 * Holder of static shared state.
 */
public final class SharedStore {

    public static final class Lock {}

    /**
     * Shared static map.
     */
    public static LinkedHashMap cache = new LinkedHashMap();

    /**
     * One shared monitor: synchronize on it around cache, since LinkedHashMap is not thread-safe.
     */
    public static final Lock lock = new Lock();
}
