/*
 * Rebuilds the diagnose list once an update finishes: it hides the loading dialog, re-sorts the
 * fragment's items by the global sort mode, then notifies and reattaches the adapter.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;
import app.dialog.LoadingDialog;

public final class ListUpdateRunnable implements Runnable {
    public final DiagnoseListFragment.UpdateCallback.ListUpdateOwner outer;

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(this.outer.parent.fragment.mContext);
        // The sort must come before the notify and setAdapter calls below, or the list shows the
        // old order.
        this.outer.parent.fragment.listManager.refresh(this.outer.parent.fragment.items, GDApplication.listSortMode);
        this.outer.parent.fragment.adapter.notifyDataSetChanged();
        DiagnoseListFragment fragment = this.outer.parent.fragment;
        fragment.listView.setAdapter(fragment.adapter);
    }

    public ListUpdateRunnable(DiagnoseListFragment.UpdateCallback.ListUpdateOwner owner) {
        super();
        this.outer = owner;
    }
}
