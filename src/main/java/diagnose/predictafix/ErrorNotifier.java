/*
 * Runnable that delivers an error on the handler's thread, prefixing the message with
 * "-ERROR_FLAG-" so receivers such as RetryCallback can tell it from data by how it starts.
 */
package diagnose.predictafix;

import callback.ResultCallback;

public final class ErrorNotifier implements Runnable {
    public final ResultCallback callback;
    public final int code;
    public final String message;

    public ErrorNotifier(ResultCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onResult(this.code, "-ERROR_FLAG-" + this.message);
    }
}
