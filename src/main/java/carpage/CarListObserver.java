package carpage;

import android.widget.Toast;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.net.ProgressHelper;
import caricon.CarIconManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Stands in for the playback car list result: keeps the returned softs and loads the car icons with them. */
public final class CarListObserver implements Observer<ProgressHelper> {
    public final CarIconFragmentForAll fragment;

    public CarListObserver(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ProgressHelper helper) {
        fragment.progressDialog.dismiss();
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.dataHelper = helper;
        CarIconManager.getInstance(fragment.getActivity()).loadSimulateIcons(fragment.carSerialNo, fragment.iconListener, helper);
    }

    @Override
    public void onError(Throwable e) {
        fragment.progressDialog.dismiss();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), com.renvenix.x431.diag.R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
