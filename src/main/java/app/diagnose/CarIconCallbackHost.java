package app.diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.meltetia.SoftIdFilter;
import callback.ResultCallback;

/**
 * The vehicle a VIN decodes to, for AutoDiagnoseFragment. A vehicle found (code 0, a Bundle) gives
 * its brand, model and year, and its software ids ("autoCode") where the page holds none; the page
 * then goes on with its software. Where the lookup finds nothing and the page, started with the VIN
 * it was handed (startedWithVin), holds no software either, the connector's own search is started.
 */
public final class CarIconCallbackHost implements ResultCallback {
    public final AutoDiagnoseFragment fragment;
    public final boolean startedWithVin;

    public CarIconCallbackHost(AutoDiagnoseFragment fragment, boolean startedWithVin) {
        this.fragment = fragment;
        this.startedWithVin = startedWithVin;
    }

    /** The VIN service's answer: the vehicle found. */
    @Override
    public final void onSuccess(Bundle result) {
        onResult(0, result);
    }

    /** The VIN service's answer: nothing found. */
    @Override
    public final void onError(int code) {
        onResult(code == 0 ? -1 : code, null);
    }

    @Override
    public final void onResult(int code, Object result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (code == 0 && result instanceof Bundle) {
            Bundle data = (Bundle) result;
            if (!StringUtils.isEmpty(data.getString("carBrand"))) {
                fragment.brand = data.getString("carBrand");
            }
            if (!StringUtils.isEmpty(data.getString("market_car_model"))) {
                fragment.model = data.getString("market_car_model");
            }
            if (!StringUtils.isEmpty(data.getString("year"))) {
                fragment.year = data.getString("year");
            }
            String autoCode = data.getString("autoCode");
            if (StringUtils.isEmpty(fragment.softId) && !StringUtils.isEmpty(autoCode)) {
                fragment.softId = SoftIdFilter.filterSoftIds(fragment.mContext, autoCode, AppUtils.getFilterFlag(fragment.mContext));
            }
        } else if (startedWithVin && StringUtils.isEmpty(fragment.softId)) {
            fragment.connectDevice();
            return;
        }
        AutoDiagnoseFragment.startDiagnoseBySoft(fragment);
    }
}
