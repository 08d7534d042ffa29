/*
 * Finishes a soft list refresh: dismisses the loading dialog, refills the owner's soft list for
 * the current list type, then notifies and reattaches the adapter so the list redraws.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class RefreshRunnable2 implements Runnable {
  public final SoftListRefreshTask outer;
  public RefreshRunnable2(SoftListRefreshTask outer) {
    this.outer = outer;
  }
  @Override
  public final void run() {
    LoadingDialog.dismissLoading(outer.parent.owner.mContext);
    outer.parent.owner.softHelper.fillSoftList(outer.parent.owner.softList, GDApplication.softListType);
    outer.parent.owner.softAdapter.notifyDataSetChanged();
    outer.parent.owner.softListView.setAdapter(outer.parent.owner.softAdapter);
  }
}
