/*
 * Dismisses the loading dialog on the context of outer.owner.owner, then passes that same object
 * to CarPriceDataHolder.refreshList.
 */
package app.diagnose.ui2;

import app.dialog.LoadingDialog;

public final class RefreshRunnable3 implements Runnable{
    public final CarPriceDataHolder.LoadTask.RefreshTask outer;

    public RefreshRunnable3(CarPriceDataHolder.LoadTask.RefreshTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(outer.owner.owner.mContext);
        CarPriceDataHolder.refreshList(outer.owner.owner);
    }
}
