package app.callback;

/**
 * Outcome of a download or upload: a status (0 success, other values failure) and its text.
 */
public interface StatusCallback {

    void onStatus(int status, String text);
}
