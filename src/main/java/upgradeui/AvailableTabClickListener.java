package upgradeui;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
// Stand-in: opens page 1 (the available list) of the upgrade pager.

public final class AvailableTabClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public AvailableTabClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // Index 1 is both the page and the child to focus; getChildAt may return null, and any
            // exception is logged so the refresh below still runs.
            fragment.viewPager.setCurrentItem(1);
            if (!GDApplication.skipTabFocus) {
                fragment.viewPager.getChildAt(1).requestFocus();
            }
            NetworkUtils.hideInputMethod(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refresh and progress message run even if switching the page failed.
        fragment.refreshUnupgradeCount();
        fragment.sendProgressMessage(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
