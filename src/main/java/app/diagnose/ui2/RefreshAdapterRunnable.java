/*
 * Runnable that finishes a device-list load. It hides the loading dialog, sorts the fragment's
 * device list with GDApplication.listFilter, tells the adapter its data changed and sets the
 * adapter on the list view again. It reaches the DeviceListFragment through the LoadTask's
 * enclosing instances.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.GDApplication;
import app.dialog.LoadingDialog;

public final class RefreshAdapterRunnable implements Runnable {
    public final LoadTask task;

    public RefreshAdapterRunnable(LoadTask a1) {
        this.task = a1;
    }

    @Override
    public void run() {
        DeviceListFragment deviceListFragment = this.task.this$1.this$0;
        LoadingDialog.dismissLoading(deviceListFragment.mContext);
        DeviceListFragment deviceListFragment2 = this.task.this$1.this$0;
        // Sorting comes before notifyDataSetChanged, so the adapter redraws the list in its new
        // order.
        deviceListFragment2.listHelper.sortList(deviceListFragment2.deviceList, GDApplication.listFilter);
        this.task.this$1.this$0.adapter.notifyDataSetChanged();
        DeviceListFragment deviceListFragment3 = this.task.this$1.this$0;
        deviceListFragment3.listView.setAdapter(deviceListFragment3.adapter);
    }
}
