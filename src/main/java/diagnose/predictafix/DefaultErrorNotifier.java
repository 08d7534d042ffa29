/*
 * Runnable that handleResponse posts when a response has no body; it reports code -1 with the
 * localized default error text, formatted with "-2".
 */
package diagnose.predictafix;

import com.renvenix.x431.diag.R;

import callback.ResultCallback;

public final class DefaultErrorNotifier implements Runnable {
    public final PredictaFixClient client;
    public final ResultCallback callback;

    public DefaultErrorNotifier(PredictaFixClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onResult(-1, this.client.context.getString(R.string.default_error, "-2"));
    }
}
