/*
 * Runnable that does one of three jobs chosen by kind, and reads payload and target differently
 * for each. Kind 0 hands the target view to a ViewPostHost. Kind 1 runs a task and reports the
 * outcome to a completion handle. Any other value connects a WaDevice, waits one second, and runs
 * its blocking action if it has one.
 */
package app.dialog;

import android.view.View;

import cache.AppCacheHolder;
import state.CacheEntry;
import app.task.Completion;
import device.BlockingAction;
import device.WaDevice;

import java.util.HashMap;

import kotlin.ResultKt;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The caller picks the branch through kind. Payload and target must have the types that branch
     * casts them to, or run throws ClassCastException.
     */
    public TaskRunner(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        Boolean executed = null;
        switch (currentKind) {
            case 0:
                ((ViewPostHost) this.payload).onViewPosted((View) this.target);
                return;
            case 1: {
                Runnable task = (Runnable) this.payload;
                Completion.Handle handle = (Completion.Handle) this.target;
                // Only Exception is caught, so an Error thrown by the task propagates and the
                // handle is never told.
                try {
                    task.run();
                    ((Completion.DefaultHandle) handle).onSuccess(null);
                } catch (Exception exception) {
                    ((Completion.DefaultHandle) handle).onError(exception);
                }
                return;
            }
            default: {
                // This branch ignores payload.
                WaDevice waDevice = (WaDevice) this.target;
                try {
                    waDevice.connect();
                    HashMap<String, CacheEntry<Object>> entries = AppCacheHolder.entries;
                    // Blocks the calling thread for one second after connecting.
                    Thread.sleep(1000L);
                    BlockingAction blockingAction;
                    if (waDevice instanceof BlockingAction) {
                        blockingAction = (BlockingAction) waDevice;
                    } else {
                        blockingAction = null;
                    }
                    if (blockingAction != null) {
                        blockingAction.execute();
                        executed = Boolean.TRUE;
                    }
                    Object result = executed;
                } catch (Throwable th) {
                    // Restores the interrupt flag that InterruptedException cleared, so callers
                    // further up the thread can still see the interruption.
                    if (th instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    Object result = ResultKt.createFailure(th);
                }
                return;
            }
        }
    }
}
