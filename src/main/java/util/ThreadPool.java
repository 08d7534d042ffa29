package util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named background executors: each name gets one single-thread executor, so tasks of the same
 * name run one after another.
 */
public final class ThreadPool {
    private static final Map<String, ExecutorService> EXECUTORS = new HashMap<>();

    private ThreadPool() {
    }

    public static ExecutorService get(String name) {
        return getExecutor(name);
    }

    public static synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = EXECUTORS.get(name);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            });
            EXECUTORS.put(name, executor);
        }
        return executor;
    }
}
