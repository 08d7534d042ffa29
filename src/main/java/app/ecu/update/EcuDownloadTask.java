package app.ecu.update;

import android.content.Context;

import task.AsyncRequestTask;
import app.http.RequestException;
import request.RequestManager;

/**
 * ECU下载任务
 */
public class EcuDownloadTask extends AsyncRequestTask {
    public EcuCallback callback;
    public RequestManager loader;

    /**
     * Returns null for every request id and makes no request here.
     */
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
}
