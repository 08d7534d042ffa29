/*
 * Sets up a repeating job. The constructor starts a dedicated worker thread with its own handler,
 * adds a main-thread handler and a running flag that starts false, and builds the runner that
 * loops on the worker. The supplier produces a string on each tick and the callback, fixed to
 * VoltageUpdater, receives it; the interval is fixed at one second.
 */
package autoconnect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IntervalTask {
    public final Handler workerHandler;
    public final Handler mainHandler;
    public final HandlerThread thread;
    public final IntervalTaskRunner runner;
    public final Function0<String> supplier;
    public final Function1<String, Unit> callback;
    public final long intervalMs;
    public final AtomicBoolean running;

    public IntervalTask(Function0<String> supplier) {
        VoltageUpdater callback = VoltageUpdater.instance;
        this.intervalMs = 1000L;
        this.supplier = supplier;
        this.callback = (Function1) callback;
        // start must come before getLooper, which returns null for a thread that isn't alive.
        HandlerThread thread = new HandlerThread("IntervalTask-Worker");
        thread.start();
        this.thread = thread;
        this.workerHandler = new Handler(this.thread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Starts false, so IntervalTaskRunner returns at once until something sets it to true.
        this.running = new AtomicBoolean(false);
        this.runner = new IntervalTaskRunner(this);
    }
}
