/*
 * Subclasses AsyncRequestTask for ECU downloads, bound to the context given at construction.
 * register starts a request by number through the inherited request method. unregister cancels
 * that number through RequestManager.getInstance(context), so both calls must use the same request
 * number.
 */
package app.ecu.update;

import android.content.Context;

import task.AsyncRequestTask;
import app.http.RequestException;
import request.RequestManager;
import upload.UploadCallback;

/**
 * ECU下载任务
 */
public class EcuDownloadTask extends AsyncRequestTask {
    public EcuCallback callback;
    public UploadCallback loader;

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        return null;
    }


    @Override
    public void onSuccess(int requestId, Object result) {

    }

    public EcuDownloadTask(Context context) {
        super(context);
    }

    /** Stops the running request of this number, if any. */
    public final void unregister(int requestId) {
        RequestManager.getInstance(context).cancel(requestId);
    }

    /** Starts the request of this number. */
    public final void register(int requestId) {
        request(requestId);
    }
}
