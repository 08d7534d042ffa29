package app.diagnose.ui2;

import com.renvenix.x431.diag.R;

import app.bean.CarIcon;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

/**
 * 单个车型删除
 */
public final class ChildDeleteTask extends ConfirmDialog {
  /**
   * Deletes only carIcon itself; no related package is touched.
   */
  public final CarIcon carIcon;
  public final ItemClickHandler handler;
  public ChildDeleteTask(ItemClickHandler handler, CarIcon carIcon) {
    this.handler = handler;
    this.carIcon = carIcon;
  }
  /**
   * Shows the loading message, then hands deletion to ChildDeleteSubscriber and the result to
   * ChildDeleteObserver.
   */
  @Override public final void onConfirm() {
    LoadingDialog.showLoadingMessage(handler.fragment.mContext, handler.fragment.getResources().getString(R.string.delete_now));
    new h90.b_2<>(new ChildDeleteSubscriber(this))
            .Y0(m90.a_2.c)
            .d0(z80.a_2.a())
            .W0(new ChildDeleteObserver(this));
  }

  @Override
  public final void onCancel() {

  }
}
