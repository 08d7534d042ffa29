package task;

import android.content.Context;

import app.http.RequestException;
import request.AsyncCallback;
import request.RequestManager;

/**
 * A request task: doInBackground(requestCode) runs on RequestManager's pool, and its result comes
 * back to onSuccess or onFailure on the main thread.
 */
public abstract class AsyncRequestTask implements AsyncCallback {
    public final Context context;

    public AsyncRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public abstract Object doInBackground(int requestCode) throws RequestException;

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
    }

    /** Runs the request; with checkNetwork and no network onFailure gets RequestManager.NETWORK_UNAVAILABLE. */
    public final void request(int requestCode, boolean checkNetwork) {
        RequestManager.getInstance(context).request(requestCode, checkNetwork, this);
    }

    public final void request(int requestCode) {
        request(requestCode, true);
    }

    public final void execute(int requestCode) {
        request(requestCode, true);
    }
}
