package upgradeui;

import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.TipsDialog;

// Stand-in: the tips icon opens the dialog explaining the software type marks (built once).
public final class UpgradeTypeTipsClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public UpgradeTypeTipsClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.tipsDialog == null) {
            fragment.tipsDialog = new TipsDialog(fragment.mContext);
        }
        if (!fragment.tipsDialog.isShowing()) {
            fragment.tipsDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
