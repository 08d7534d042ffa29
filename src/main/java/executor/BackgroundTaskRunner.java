package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs uploads and other background work one after another on a single worker thread. */
public final class BackgroundTaskRunner {
    private static BackgroundTaskRunner instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundTaskRunner() {
    }

    public static synchronized BackgroundTaskRunner getInstance() {
        if (instance == null) instance = new BackgroundTaskRunner();
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
