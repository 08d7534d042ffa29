package download.dfpv;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import android.text.TextUtils;

import java.util.List;

import model.DownloadInfo;

/** The upgrade list's "all" box: checks or clears every file that has a version, unless a row's check set the box. */
public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final EcuUpgradeDialog dialog;

    public SelectAllListener(EcuUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (dialog.syncingAll) {
            dialog.syncingAll = false;
        } else {
            List<DownloadInfo> items = dialog.adapter.items;
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).getVercode())) {
                    items.get(i).setChecked(isChecked);
                }
            }
            dialog.adapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
