/*
 * Bridges the background Observable of CarIconManager.loadSimulateIcons to an IconListener,
 * handing over the shared result array on each emission and ignoring completion, errors and
 * subscription.
 */
package caricon;

import android.util.SparseArray;

public final class IconObserver implements io.reactivex.Observer {
    public final CarIconManager.IconListener listener;
    public final SparseArray result;

    public IconObserver(CarIconManager.IconListener listener, SparseArray result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void onComplete() {}

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onNext(Object value) {
        // Runs on the emitting io thread; a null listener throws here.
        this.listener.onResult(this.result);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
}
