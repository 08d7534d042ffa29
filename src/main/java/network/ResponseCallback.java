package network;

/**
 * Outcome of a network call: 0 with the content on success, otherwise an error code and its text.
 */
public interface ResponseCallback {

    void onResponse(int errorCode, Object content);
}
