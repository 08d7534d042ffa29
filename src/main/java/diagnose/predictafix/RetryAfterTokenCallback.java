/*
 * Runs after the token refresh started by a 3021 reply in FixResponseCallback. It repeats
 * queryFaults with isRetry false, so a second 3021 reply shows a dialog.
 */
package diagnose.predictafix;

import callback.ResultCallback;

public final class RetryAfterTokenCallback implements ResultCallback {
    public final FixResponseCallback callback;

    public RetryAfterTokenCallback(FixResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int type, Object message) {
        FixResponseCallback cb = this.callback;
        cb.helper.queryFaults(cb.context, cb.index, cb.statusList, false);
    }
}
