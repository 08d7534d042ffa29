/*
 * Confirm dialog for deleting one car icon with no related soft IDs. onConfirm shows the
 * delete_now loading message, then subscribes SingleDeleteObserver on the main thread to
 * SingleDeleteEmitter running on the io scheduler; onCancel leaves everything as it is.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

public final class CarIconFragmentForAll$SingleDeleteTask extends ConfirmDialog {
    public final CarIcon carIcon;
    /**
     * Gives access to the owning fragment through its fragment field, which supplies the context,
     * the resources and the data manager.
     */
    public final CarIconFragmentForAll$ItemListener this$1;

    public CarIconFragmentForAll$SingleDeleteTask(CarIconFragmentForAll$ItemListener this$1, CarIcon carIcon) {
        this.this$1 = this$1;
        this.carIcon = carIcon;
    }

    @Override // app.dialog.ConfirmDialog
    public final void onConfirm() {
        LoadingDialog.showLoadingMessage(this.this$1.fragment.mContext, this.this$1.fragment.getResources().getString(R.string.delete_now));
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new CarIconFragmentForAll$SingleDeleteEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarIconFragmentForAll$SingleDeleteObserver(this));
    }

    @Override // app.dialog.ConfirmDialog
    public final void onCancel() {
    }
}
