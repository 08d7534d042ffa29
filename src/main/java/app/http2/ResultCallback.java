/*
 * Tracks whether an unzip run reported an error and copies that outcome into the given
 * BaseResponse when the run finishes.
 */
package app.http2;

import app.model4.BaseResponse;

import unzip.UnzipListener;

public final class ResultCallback implements UnzipListener {
    public final BaseResponse result;
    public boolean success;

    public ResultCallback(BaseResponse result) {
        this.result = result;
        // The flag starts as success and only onError clears it, so onFinish passes false if any
        // error came before it.
        this.success = true;
    }

    @Override
    public final void start() {

    }

    @Override
    public final void onError(int i, Throwable th) {
        this.success = false;
    }

    @Override
    public final void onProgress(int progress, int total) {
    }

    @Override
    public final void onFinish() {
        result.setSuccess(success);
    }
}
