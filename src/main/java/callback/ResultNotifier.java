package callback;

/**
 * Tells a listener the outcome of an operation: a result code and its message.
 */
public final class ResultNotifier {

    public interface OnResultListener {
        void onResult(int code, String msg);
    }
}
