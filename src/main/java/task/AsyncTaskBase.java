package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's AsyncTask replacement: doInBackground runs on a shared worker pool and
 * its result is handed to onPostExecute on the main thread.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTaskBase<Params, Progress, Result> execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    @SafeVarargs
    public final AsyncTaskBase<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @SuppressWarnings("unchecked")
    public final AsyncTaskBase<Params, Progress, Result> start() {
        return execute();
    }
}
