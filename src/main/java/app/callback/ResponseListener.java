package app.callback;

/**
 * Outcome of an HTTP call: 0 with the body on success, -1 with the body or error text otherwise.
 */
public interface ResponseListener {

    void onResult(int code, String body);
}
