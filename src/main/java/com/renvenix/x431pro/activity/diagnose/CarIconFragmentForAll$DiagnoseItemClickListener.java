/*
 * Handles taps on the fragment's reset items. A click within 1000 ms of the previous one is
 * ignored. Otherwise a message dialog shows the tapped item's title and message, with a
 * go-diagnose button wired to GoDiagnoseClickListener and a cancel button that only dismisses the
 * dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.MessageDialog;
import app.net.HomeItem;

public final class CarIconFragmentForAll$DiagnoseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Column count of the grid that GoDiagnoseClickListener builds for the item's virtual
     * software.
     */
    public final int columnCount;
    public final CarIconFragmentForAll this$0;

    public CarIconFragmentForAll$DiagnoseItemClickListener(CarIconFragmentForAll this$0, int columnCount) {
        this.this$0 = this$0;
        this.columnCount = columnCount;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        // position indexes resetItems, and each entry read from it is cast to HomeItem.
        MessageDialog dialog = new MessageDialog(this.this$0.mContext, ((HomeItem) this.this$0.resetItems.get(position)).title, ((HomeItem) this.this$0.resetItems.get(position)).message, true, true);
        dialog.setPositiveButton(R.string.go_diagnose, false, new CarIconFragmentForAll$GoDiagnoseClickListener(this, dialog, position));
        dialog.setNegativeButton(R.string.btn_canlce, false, new CarIconFragmentForAll$CancelClickListener(dialog));
        dialog.show();
    }
}
