/*
 * Refreshes the diagnose list after an update callback: it dismisses the loading dialog, re-sorts
 * the fragment's items and rebinds the adapter, all reached through the owner's parent fragment.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;
import app.dialog.LoadingDialog;

public final class ListRefreshRunnable implements Runnable {
    public final DiagnoseListFragment.RefreshCallback.ListRefreshOwner outer;

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(this.outer.parent.fragment.mContext);
        // Items are re-sorted with the global sort mode before notifyDataSetChanged, so the
        // adapter redraws in the new order.
        this.outer.parent.fragment.listManager.refresh(this.outer.parent.fragment.items, GDApplication.listSortMode);
        this.outer.parent.fragment.adapter.notifyDataSetChanged();
        this.outer.parent.fragment.listView.setAdapter(this.outer.parent.fragment.adapter);
    }

    public ListRefreshRunnable(DiagnoseListFragment.RefreshCallback.ListRefreshOwner owner) {
        super();
        this.outer = owner;
    }
}
