/*
 * RxJava observer for a CarIconFragment service connection. An error, or a null session from
 * onNext, shows a short failure toast. A non-null session has its simulate flag cleared. The
 * loading dialog is dismissed only in onNext.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import app.dialog.LoadingDialog;
import com.renvenix.x431.diag.R;
import app.net.ProgressHelper;

public final class ConnectServiceObserver implements io.reactivex.Observer {
    public final CarIconFragment fragment;

    public ConnectServiceObserver(CarIconFragment carIconFragment) {
        this.fragment = carIconFragment;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        // The toast needs an attached activity, so it is skipped when the fragment has none.
        if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), R.string.connect_service_failed, 0).show();
        }
    }

    @Override
    public final void onNext(Object obj) {
        // The emitted item must be a ProgressHelper, or this cast throws.
        ProgressHelper session = (ProgressHelper) obj;
        CarIconFragment carIconFragment = this.fragment;
        int index = CarIconFragment.defaultIndex;
        LoadingDialog.dismissLoading(carIconFragment.mContext);
        if (session == null) {
            Toast.makeText(this.fragment.getActivity(), R.string.connect_service_failed, 0).show();
            return;
        }
        session.setSimulate(false);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }
}
