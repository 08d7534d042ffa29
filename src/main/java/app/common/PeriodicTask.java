/*
 * Runs one task repeatedly at a fixed rate on its own single-threaded scheduler. start replaces
 * any earlier schedule and cancel stops it. The thread factory makes daemon threads, so a pending
 * schedule does not keep the JVM alive.
 */
package app.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class PeriodicTask {

    public final Runnable task;
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> future;
    public final int periodSeconds;

    public PeriodicTask(final int periodSeconds, final Runnable task) {
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        future = null;
        this.task = task;
        this.periodSeconds = periodSeconds;
    }

    public void cancel() {
        if (future != null) {
            // Passing true interrupts a run that is in progress.
            future.cancel(true);
            future = null;
        }
    }

    public void start() {
        cancel();
        // The first run comes one period after start: with periodSeconds 30, runs fall at 30s, 60s
        // and so on.
        future = executor.scheduleAtFixedRate(task, periodSeconds, periodSeconds, TimeUnit.SECONDS);
    }

    public static final class DaemonThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }

}
