/*
 * Confirmation dialog for deleting a parent model and its merged children; on confirm it shows a
 * loading message, runs MergeDeleteSubscriber on an io thread and delivers its signal to
 * MergeDeleteObserver on the main thread.
 */
package app.diagnose.ui2;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

import java.util.List;

/**
 * 合并父车型删除
 */
public final class MergeDeleteTask extends ConfirmDialog {
  /**
   * Child soft ids from AppUtils.getChildSoftIds; kept as a raw List and read back as List<String>
   * by MergeDeleteSubscriber.
   */
  public final List list;
  public final CarIcon carIcon;
  public final ItemClickHandler handler;
  public MergeDeleteTask(ItemClickHandler handler, List list, CarIcon carIcon){
    this.handler = handler;
    this.list = list;
    this.carIcon = carIcon;
  }
  @Override public final void onConfirm() {
    LoadingDialog.showLoadingMessage(handler.fragment.mContext, handler.fragment.getResources().getString(R.string.delete_now));
    new io.reactivex.internal.operators.observable.ObservableCreate<>(new MergeDeleteSubscriber(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new MergeDeleteObserver(this));
  }

  @Override
  public final void onCancel() {

  }
}
