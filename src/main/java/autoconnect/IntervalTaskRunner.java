/*
 * Runs on IntervalTask's worker: while running is true it reads the supplier, posts the result to
 * the main thread, and reschedules itself every intervalMs; clearing running ends the loop.
 */
package autoconnect;

import app.wifi.CallbackRunnable;

public final class IntervalTaskRunner implements Runnable {
    public final IntervalTask task;

    public IntervalTaskRunner(IntervalTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.task.running.get()) {
            return;
        }
        String result = this.task.supplier.invoke();
        this.task.mainHandler.post(new CallbackRunnable(this.task, result, 1));
        this.task.workerHandler.postDelayed(this, this.task.intervalMs);
    }
}
