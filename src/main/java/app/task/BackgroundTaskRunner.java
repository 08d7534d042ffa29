package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs small background jobs one after another on a single worker thread. */
public final class BackgroundTaskRunner {
    private static final BackgroundTaskRunner INSTANCE = new BackgroundTaskRunner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundTaskRunner() {
    }

    public static BackgroundTaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
