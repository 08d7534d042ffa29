package app.diagnose.ui2;

import android.widget.Toast;

import com.renvenix.x431.diag.R;

import java.util.List;

import app.dialog.LoadingDialog;
import app.vehicle.CarSeriesInfo;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** A level of the vehicle database for the feedback page: its entries list, or, with none below the tapped one, that one is the vehicle. */
public final class CarSeriesResultObserver implements Observer<List<CarSeriesInfo>> {
    public final CarSearchFragment fragment;

    public CarSeriesResultObserver(CarSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<CarSeriesInfo> entries) {
        LoadingDialog.dismissLoading(fragment.mContext);
        fragment.showLevel(entries);
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(fragment.mContext);
        Toast.makeText(fragment.mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
