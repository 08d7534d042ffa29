/*
 * Holds one download task per bean in a single shared manager and launches them together. Callers
 * register beans with addTask, which pairs each bean with a new DownloadTask and its callback.
 * They then call startAll, which runs every task still pending on the AsyncTask thread pool.
 */
package app.download3;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Set;

import chery.report.SoftDownloadBean;

/**
 * DownloadTaskManager keeps download tasks and starts them
 */
public final class DownloadTaskManager {
    public Context context;
    /**
     * Keyed by bean, so adding the same bean again replaces its earlier task.
     */
    public HashMap tasks = new HashMap();
    public static DownloadTaskManager instance;

    public final void startAll() {
        // Tasks run side by side on the shared AsyncTask pool, each receiving its own bean. Tasks
        // already started are skipped.
        for (SoftDownloadBean task : (Set<SoftDownloadBean>) tasks.keySet()) {
            if (((DownloadTask) tasks.get(task)).getStatus() == AsyncTask.Status.PENDING) {
                ((DownloadTask) tasks.get(task)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
            }
        }
    }

    public DownloadTaskManager(Context ctx) {
        context = ctx;
    }

    /**
     * Creation is double-checked, and only the first caller's context is kept; later calls return
     * the same instance and ignore their ctx.
     */
    public final static DownloadTaskManager getInstance(Context ctx) {
        if (DownloadTaskManager.instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (DownloadTaskManager.instance == null) {
                    DownloadTaskManager.instance = new DownloadTaskManager(ctx);
                }
            }
        }
        return DownloadTaskManager.instance;
    }

    public final void addTask(SoftDownloadBean task, DownloadCallback callback) {
        tasks.put(task, new DownloadTask(callback, task, context));
    }


    public final void clearTasks() {
        tasks.clear();
    }

    public final boolean isEmpty() {
        return tasks.isEmpty();
    }
}
