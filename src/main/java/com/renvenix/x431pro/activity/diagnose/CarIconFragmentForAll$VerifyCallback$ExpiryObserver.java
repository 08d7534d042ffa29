/*
 * Receives the free-time query result started by CarIconFragmentForAll$VerifyCallback, and either
 * continues to onCarSelected for that callback's car or shows the expiry notice. onNext always
 * dismisses the fragment's progress dialog, while onError does so only while the fragment is
 * attached.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import app.pridator.FreeTimeInfo;
import app.pridator.GetFreeTimeResponse;

import java.util.List;

public final class CarIconFragmentForAll$VerifyCallback$ExpiryObserver implements io.reactivex.Observer {
    public final CarIconFragmentForAll$VerifyCallback callback;

    @Override
    public final void onNext(Object obj) {
        GetFreeTimeResponse response = (GetFreeTimeResponse) obj;
        this.callback.fragment.progressDialog.dismiss();
        // A null or unsuccessful response is treated as a service failure.
        if (response == null || !response.isSuccess()) {
            Toast.makeText(this.callback.fragment.getActivity(), R.string.connect_service_failed, 0).show();
            return;
        }
        List<FreeTimeInfo> freeTimeInfos = response.getData();
        // Free time counts as expired when there is no entry, or when the first entry's end time
        // (epoch milliseconds) is at or before now. An empty end time passes, and a non-empty one
        // must parse as a long.
        if (freeTimeInfos == null || freeTimeInfos.isEmpty() || (!StringUtils.isEmpty(freeTimeInfos.get(0).getFreeEndTime()) && Long.valueOf(freeTimeInfos.get(0).getFreeEndTime()).longValue() <= System.currentTimeMillis())) {
            CarIconFragmentForAll.showFreeTimeExpired(this.callback.fragment);
        } else {
            this.callback.fragment.onCarSelected(this.callback.carIcon);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Skipped once the fragment is detached, because getActivity then returns null.
        if (this.callback.fragment.getActivity() != null) {
            Toast.makeText(this.callback.fragment.getActivity(), R.string.connect_service_failed, 0).show();
            this.callback.fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public final void onComplete() {
    }

    public CarIconFragmentForAll$VerifyCallback$ExpiryObserver(CarIconFragmentForAll$VerifyCallback carIconFragmentForAll$VerifyCallback) {
        this.callback = carIconFragmentForAll$VerifyCallback;
    }
}
