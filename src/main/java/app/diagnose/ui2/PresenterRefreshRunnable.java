/*
 * Refreshes the presenter's list after an update: it dismisses the loading dialog, re-sorts the
 * items by the global sort mode and rebinds the adapter.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;
import app.dialog.LoadingDialog;

public final class PresenterRefreshRunnable implements Runnable {
    public final DiagnoseListPresenter.UpdateCallback.ListUpdateOwner outer;

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(this.outer.parent.presenter.mContext);
        // Sorting must precede the notify and setAdapter calls so the list shows the new order.
        this.outer.parent.presenter.listManager.refresh(this.outer.parent.presenter.items, GDApplication.listSortMode);
        this.outer.parent.presenter.adapter.notifyDataSetChanged();
        this.outer.parent.presenter.listView.setAdapter(this.outer.parent.presenter.adapter);
    }

    public PresenterRefreshRunnable(DiagnoseListPresenter.UpdateCallback.ListUpdateOwner owner) {
        super();
        this.outer = owner;
    }
}
