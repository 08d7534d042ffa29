/*
 * Refreshes the software list of the fragment reached through owner.parent. It dismisses the
 * loading dialog, refills itemList through dataHelper with GDApplication.softListMax, notifies the
 * adapter and sets it on the list again. Because it touches views, it must run on the UI thread.
 */
package app.diagnose.ui2;

import app.dialog.LoadingDialog;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

public final class SoftListRefreshRunnable implements Runnable {
    public final SoftListHolder owner;

    public SoftListRefreshRunnable(SoftListHolder softListHolder) {
        this.owner = softListHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseFragment baseFragment = this.owner.parent.fragment;
        LoadingDialog.dismissLoading(baseFragment.mContext);
        this.owner.parent.fragment.dataHelper.fillData(this.owner.parent.fragment.itemList, GDApplication.softListMax);
        this.owner.parent.fragment.adapter.notifyDataSetChanged();
        this.owner.parent.fragment.listView.setAdapter(this.owner.parent.fragment.adapter);
    }
}
