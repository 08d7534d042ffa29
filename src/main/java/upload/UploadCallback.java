package upload;

/**
 * Told whether an upload of test data went through, with the server's message.
 */
public interface UploadCallback {

    void onResult(boolean success, String message);
}
