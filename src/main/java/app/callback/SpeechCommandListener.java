package app.callback;

/**
 * Told how a software query ended: the answer, or a failure code with its message, then the end.
 */
public interface SpeechCommandListener {

    void onSuccess(Object result);

    void onFailure(int code, String message);

    void onComplete();
}
