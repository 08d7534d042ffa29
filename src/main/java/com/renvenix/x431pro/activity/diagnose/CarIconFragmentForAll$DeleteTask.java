/*
 * Confirm dialog for deleting a car icon together with a list of related soft IDs. On confirm it
 * shows a loading message, runs DeleteEmitter on the RxJava io scheduler and delivers the result
 * to DeleteObserver on the Android main thread; cancel does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import java.util.List;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

public final class CarIconFragmentForAll$DeleteTask extends ConfirmDialog {
    public final CarIcon carIcon;
    /**
     * Each ID is passed to deleteSoft with the icon's serial number before the icon itself is
     * removed; an empty list deletes only the icon.
     */
    public final List<String> softIds;
    public final CarIconFragmentForAll$ItemListener this$1;

    public CarIconFragmentForAll$DeleteTask(CarIconFragmentForAll$ItemListener this$1, List<String> softIds, CarIcon carIcon) {
        this.this$1 = this$1;
        this.softIds = softIds;
        this.carIcon = carIcon;
    }

    @Override // app.dialog.ConfirmDialog
    public final void onConfirm() {
        LoadingDialog.showLoadingMessage(this.this$1.fragment.mContext, this.this$1.fragment.getResources().getString(R.string.delete_now));
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new CarIconFragmentForAll$DeleteEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarIconFragmentForAll$DeleteObserver(this));
    }

    @Override // app.dialog.ConfirmDialog
    public final void onCancel() {
    }
}
