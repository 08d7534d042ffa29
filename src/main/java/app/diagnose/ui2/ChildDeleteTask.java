/*
 * Confirmation dialog for deleting one car model: on confirm it shows a loading message, runs
 * ChildDeleteSubscriber's disk and database work on an io thread, and hands its signal to
 * ChildDeleteObserver on the main thread to refresh the screen; cancel does nothing.
 */
package app.diagnose.ui2;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

/**
 * 单个车型删除
 */
public final class ChildDeleteTask extends ConfirmDialog {
  public final CarIcon carIcon;
  public final ItemClickHandler handler;
  public ChildDeleteTask(ItemClickHandler handler, CarIcon carIcon) {
    this.handler = handler;
    this.carIcon = carIcon;
  }
  @Override public final void onConfirm() {
    LoadingDialog.showLoadingMessage(handler.fragment.mContext, handler.fragment.getResources().getString(R.string.delete_now));
    new io.reactivex.internal.operators.observable.ObservableCreate<>(new ChildDeleteSubscriber(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ChildDeleteObserver(this));
  }

  @Override
  public final void onCancel() {

  }
}
