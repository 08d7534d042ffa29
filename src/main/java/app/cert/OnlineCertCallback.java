/*
 * Adapts an RxJava observer to a ResultCallback for software-certificate requests. Each emitted
 * item is cast to SoftworeCertificateResponse and forwarded. An error is forwarded as null and its
 * stack trace logged, and a null callback leaves only the logging.
 */
package app.cert;

import android.util.Log;

import app.zalreren.SoftworeCertificateResponse;
import app.net.ResultCallback;
import app.util2.CoreUtils;

public final class OnlineCertCallback implements io.reactivex.Observer {
    public final ResultCallback callback;

    public OnlineCertCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        SoftworeCertificateResponse t = (SoftworeCertificateResponse) o;
        if(callback!=null)callback.onResult(t);
    }

    @Override
    public final void onError(Throwable e) {
        if (callback != null) callback.onResult(null);
        CoreUtils.logErrorTag("OnlineCertificateLogic", Log.getStackTraceString(e));
    }

    @Override
    public final void onComplete() {

    }
}
