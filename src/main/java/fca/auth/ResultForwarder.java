/*
 * Normalizes result codes: 0 is passed on as 0 and every other code becomes -1, with the payload
 * cast to String; with a null callback the result is dropped.
 */
package fca.auth;

import callback.ResultCallback;

/**
 * 结果转发回调
 *
 */

public final class ResultForwarder implements ResultCallback {
    public final ResultCallback callback;

    public ResultForwarder(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }


    @Override
    public final void onResult(int i, Object obj) {
        if (i == 0 && this.callback != null) {
            this.callback.onResult(0, (String) obj);
        } else if (this.callback != null) {
            this.callback.onResult(-1, (String) obj);
        }
    }
}
