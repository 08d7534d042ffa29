/*
 * Observes a connection attempt started from a car icon fragment. Each emitted value is treated as
 * a ProgressHelper: the loading dialog is closed, and then the helper leaves simulate mode, or a
 * connection-failed toast is shown if the value is null.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.ProgressHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ConnectObserver implements Observer {

    public final CarIconFragment fragment;

    public ConnectObserver(CarIconFragment fRef) {
        fragment = fRef;
    }

    @Override
    public void onSubscribe(Disposable disposable) {}

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits ProgressHelper values; any other type throws a
        // ClassCastException here.
        ProgressHelper progressHelper = (ProgressHelper) o;
        LoadingDialog.dismissLoading(fragment.mContext);

        if (progressHelper != null) {
            progressHelper.setSimulate(false);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors show the same failure toast, but only while the fragment is attached to an
        // activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {

    }
}
