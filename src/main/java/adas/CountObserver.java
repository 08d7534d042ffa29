/*
 * Turns an Integer stream, such as the count AdasCountLoader emits, into ResultCallback2 calls.
 * Each value is wrapped in a Bundle under "size" and passed to onSuccess, an error becomes
 * onFailure(-1), and a null callback silences both.
 */
package adas;

import android.os.Bundle;

import app.net.ResultCallback2;

public final class CountObserver implements io.reactivex.Observer<Integer> {
    public final ResultCallback2 callback;

    public CountObserver(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onNext(Integer v) {
        if(this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("size", v.intValue());
            this.callback.onSuccess(bundle);
        }
    }

    @Override
    public final void onError(Throwable t) {
        if(this.callback != null) {
            this.callback.onFailure(-1);
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }
}
