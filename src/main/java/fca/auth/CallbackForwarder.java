/*
 * Passes each onResult code and data unchanged to the wrapped ResultCallback;
 * FcaAuthClient.executeOemStep wraps its result callback this way.
 */
package fca.auth;

import callback.ResultCallback;

public final class CallbackForwarder implements ResultCallback {
    public final ResultCallback callback;

    public CallbackForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int code, Object data) {
        this.callback.onResult(code, data);
    }
}
