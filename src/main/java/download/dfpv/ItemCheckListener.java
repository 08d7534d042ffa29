/*
 * Per-row checkbox listener: it records the row's check state on its item, then keeps the dialog's
 * select-all box in line with the rows. Unchecking any row clears select-all. Checking a row sets
 * select-all once every row with a non-empty version code is checked. syncingAll is raised before
 * each change made from code, and the click is passed on to the analytics helper.
 */
package download.dfpv;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Objects;

import model.DownloadInfo;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UpgradeListAdapter adapter;
    public final DownloadInfo item;

    public ItemCheckListener(UpgradeListAdapter adapter, DownloadInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        UpgradeListAdapter upgradeListAdapter = this.adapter;
        Objects.requireNonNull(upgradeListAdapter);
        this.item.setChecked(checked);
        UpgradeListAdapter.SelectionListener selectionListener = upgradeListAdapter.selectionListener;
        if (selectionListener != null) {
            // The selection listener is cast to EcuUpgradeDialog, so any other listener type would
            // throw ClassCastException here.
            EcuUpgradeDialog ecuUpgradeDialog = (EcuUpgradeDialog) selectionListener;
            if (!checked) {
                if (ecuUpgradeDialog.selectAllBox.isChecked()) {
                    ecuUpgradeDialog.syncingAll = true;
                    ecuUpgradeDialog.selectAllBox.setChecked(false);
                }
            } else if (ecuUpgradeDialog.adapter.items != null && ecuUpgradeDialog.adapter.items.size() > 0) {
                List list = ecuUpgradeDialog.adapter.items;
                int checkedThenSelectAll = 1;
                int i = 0;
                while (i < list.size()) {
                    // Rows with an empty version code are left out of the test. For example, with
                    // three rows where only one has no version code and is unchecked, checking the
                    // other two still sets select-all.
                    if (!((DownloadInfo) list.get(i)).isChecked() && !TextUtils.isEmpty(((DownloadInfo) list.get(i)).getVercode())) {
                        checkedThenSelectAll = 0;
                    }
                    i++;
                }
                if (!ecuUpgradeDialog.selectAllBox.isChecked() && checkedThenSelectAll != 0) {
                    ecuUpgradeDialog.syncingAll = true;
                    ecuUpgradeDialog.selectAllBox.setChecked(true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
