/*
 * Refreshes the car icon list: it closes the loading dialog, refills the item list from the
 * current application config, and notifies and then rebinds the adapter on the list view.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;

public final class RefreshRunnable implements Runnable {

    public final CarIconFragmentBase.Helper.Listener host;

    public RefreshRunnable(CarIconFragmentBase.Helper.Listener listener) {
        host = listener;
    }

    @Override
    public void run() {
        LoadingDialog.dismissLoading(host.helper.fragment.mContext);
        host.helper.fragment.dataHelper.fillData(host.helper.fragment.itemList, GDApplication.currentConfig);
        host.helper.fragment.adapter.notifyDataSetChanged();
        host.helper.fragment.listView.setAdapter(host.helper.fragment.adapter);
    }
}
