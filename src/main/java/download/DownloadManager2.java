/*
 * Keeps one process-wide registry that maps each request model to its own background download
 * task, so a batch can be queued with addTask, started together on the shared thread pool by
 * executeAll, and cancelled together. clearTasks only drops the map entries and does not stop
 * tasks that are already running.
 */
package download;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;


public final class DownloadManager2 {
	public HashMap<app.model4.DownloadTask, DownloadTask> tasks = new HashMap<>();

	public DownloadManager2(Context context) {
		this.context = context;
	}

	public static DownloadManager2 instance;

	public static DownloadManager2 getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadManager2.class) {
				if (instance == null) {
					instance = new DownloadManager2(context);
				}
			}
		}
		return instance;
	}

	public Context context;

	public final void addTask(app.model4.DownloadTask task, DownloadListener2 listener) {
		tasks.put(task, new DownloadTask(listener, task));
	}

	/**
	 * Tasks already started are skipped.
	 */
	public final void executeAll() {
		for (app.model4.DownloadTask entry : tasks.keySet()) {
			if (tasks.get(entry).getStatus() == AsyncTask.Status.PENDING) {
				tasks.get(entry).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entry);
			}
		}
	}

	public final void cancelAll() {
		for (app.model4.DownloadTask entry : tasks.keySet()) {
			// The flag is set before cancel(true) so that the read loops in DownloadTask stop at
			// their next chunk even if the thread interrupt is not noticed.
			tasks.get(entry).cancelled = true;
			tasks.get(entry).cancel(true);
		}
	}

	public final void clearTasks() {
		tasks.clear();
	}
}
