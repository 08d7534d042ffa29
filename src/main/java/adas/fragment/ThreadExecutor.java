/*
 * Executor that runs each submitted task on a brand-new thread, with no pooling or queueing.
 */
package adas.fragment;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    /**
     * Shared single instance; the class holds no state.
     */
    public static final ThreadExecutor instance = new ThreadExecutor();
    @Override
    public final void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
