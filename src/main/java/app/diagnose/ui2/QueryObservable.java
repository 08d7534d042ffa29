/*
 * Rx source that fetches software update info for the fragment's packageId through its
 * dataService, using three caller-supplied strings, and emits that result once. It emits only when
 * dataService is set, the fragment is added and packageId is non-null; otherwise it emits nothing.
 * A RequestException is printed with nothing emitted, any other exception is printed and passed to
 * onError, and onComplete is not called.
 */
package app.diagnose.ui2;

import app.http.RequestException;
import app.model.software.SoftUpdateResult;

public final class QueryObservable implements io.reactivex.ObservableOnSubscribe<SoftUpdateResult> {
    public final ArgumentFragment fragment;
    public final String arg1, arg2, arg3;

    public QueryObservable(ArgumentFragment fragment, String arg1, String arg2, String arg3) {
        this.fragment = fragment;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<SoftUpdateResult> emitter) {

        try {
            if (fragment.dataService != null && fragment.isAdded() && null != fragment.packageId) {
                try {
                    emitter.onNext(fragment.dataService.getSoftUpdateInfo(arg1, arg2, arg3, fragment.packageId));
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
