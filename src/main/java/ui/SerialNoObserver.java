package ui;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForMatco;

import app.device2.AreaUpdater;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import license.LicenseInfo;
import prefs.PreferenceStore;

/**
 * Stands in for the online licence check of the Matco car-icon page: a licence granted by the
 * server is kept and the page is not expired; with no licence it is expired, and when the server
 * cannot be asked the stored offline state decides, as without a network.
 */
public final class SerialNoObserver implements Observer<LicenseInfo> {
    public final CarIconFragmentForMatco fragment;
    public final String serialNo;

    public SerialNoObserver(CarIconFragmentForMatco fragment, String serialNo) {
        this.fragment = fragment;
        this.serialNo = serialNo;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(LicenseInfo info) {
        String license = info == null ? null : info.getLicense();
        if (TextUtils.isEmpty(license)) {
            fragment.expired = true;
            return;
        }
        PreferenceStore.getInstance(fragment.mContext).putString("MATCO_LICENSE" + serialNo, license);
        fragment.expired = false;
    }

    @Override
    public void onError(Throwable e) {
        fragment.expired = !AreaUpdater.isTokenValid(serialNo, fragment.mContext, 0);
    }

    @Override
    public void onComplete() {
    }
}
