package app.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StringUtils;

import app.meltetia.SoftIdFilter;
import callback.ResultCallback;

/**
 * The vehicle the VIN service decodes BaseAiDiagnoseFragment's VIN to. A vehicle found gives its
 * brand, model, year and engine, and its package ids, merged with those the connector's auto search
 * found (autoSearchIds) while the page merges them; each auto-search id keeps its own vehicle for
 * the package choice. Nothing found leaves the auto-search ids. The page then resolves its software.
 */
public final class KeyResponse implements ResultCallback {
    public final BaseAiDiagnoseFragment fragment;
    public final String autoSearchIds;

    public KeyResponse(BaseAiDiagnoseFragment fragment, String autoSearchIds) {
        this.fragment = fragment;
        this.autoSearchIds = autoSearchIds == null ? "" : autoSearchIds;
    }

    @Override
    public final void onSuccess(Bundle result) {
        onResult(0, result);
    }

    @Override
    public final void onError(int code) {
        onResult(code == 0 ? -1 : code, null);
    }

    @Override
    public final void onResult(int code, Object result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.packageId = autoSearchIds;
        if (code == 0 && result instanceof Bundle) {
            Bundle data = (Bundle) result;
            fragment.carBrand = StringUtils.normalize(data.getString("carBrand"));
            fragment.carModel = StringUtils.normalize(data.getString("market_car_model"));
            fragment.carYear = StringUtils.normalize(data.getString("year"));
            fragment.engine = StringUtils.normalize(data.getString("engine"));
            fragment.displacement = data.getString("displacement");
            fragment.cylinders = data.getString("cylinders");
            fragment.camshaft = data.getString("camshaft");
            if (!TextUtils.isEmpty(data.getString("plate"))) {
                fragment.licensePlate = data.getString("plate");
            }
            String serverIds = StringUtils.normalize(data.getString("autoCode"));
            fragment.packageId = fragment.mergeAutoSearch ? SoftIdFilter.mergeSoftIds(autoSearchIds, serverIds)
                    : (serverIds.isEmpty() ? autoSearchIds : serverIds);
            if (!autoSearchIds.isEmpty()) {
                for (String id : autoSearchIds.split(",")) {
                    if (!id.isEmpty() && !("," + serverIds.toUpperCase() + ",").contains("," + id.toUpperCase() + ",")) {
                        fragment.attributes.put(id.toUpperCase(), BaseAiDiagnoseFragment.buildAutoCodeBean(fragment, id));
                    }
                }
            }
            fragment.saveVinRecord();
        }
        fragment.resolveSoftware();
    }
}
