package request;

import app.http.RequestException;

/**
 * A request run by RequestManager: the work on a background thread, the outcome on the main thread.
 */
public interface AsyncCallback {

    Object doInBackground(int requestCode) throws RequestException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int statusCode, Object result);
}
