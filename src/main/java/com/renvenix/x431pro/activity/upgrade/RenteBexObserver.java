package com.renvenix.x431pro.activity.upgrade;

import app.dialog.LoadingDialog2;
import app.model.software.ResponseResult;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the latest versions of a diagnostic package for the upgrade detail view: closes the
 * loading dialog and, for a successful answer, shows up to four versions with their notes.
 */
public class RenteBexObserver implements Observer<ResponseResult> {

    public final UpgradeFragment fragment;

    public RenteBexObserver(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseResult result) {
        LoadingDialog2.dismissCurrent(fragment.mContext);
        if (fragment.isAdded() && result != null && result.getCode() == 0 && result.getX431PadSoftList() != null) {
            UpgradeFragment.showPadSoftVersions(fragment, result);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog2.dismissCurrent(fragment.mContext);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
