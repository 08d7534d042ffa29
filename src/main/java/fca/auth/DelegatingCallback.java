/*
 * Forwards each result code and payload unchanged to the wrapped callback, casting the payload to
 * String; with a null callback the result is dropped.
 */
package fca.auth;

import callback.ResultCallback;

/**
 * 委托回调转发
 */

public final class DelegatingCallback implements ResultCallback {
    public final ResultCallback callback;

    public DelegatingCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }


    @Override
    public final void onResult(int i, Object obj) {
        if (this.callback != null) {
            this.callback.onResult(i, (String) obj);
        }
    }
}
