package app.monitor;

/**
 * Paces long dispatch loops on worker threads: each step gives other threads a turn.
 */
public final class TaskMonitor {

    private TaskMonitor() {
    }

    public static void tick() {
        Thread.yield();
    }
}
