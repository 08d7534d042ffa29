package common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** Holds one repeating task on its own scheduler thread; cancelTask stops the current run. */
public final class IpScheduler {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public Runnable task;
    public ScheduledFuture<?> future;

    public void cancelTask() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        task = null;
    }
}
