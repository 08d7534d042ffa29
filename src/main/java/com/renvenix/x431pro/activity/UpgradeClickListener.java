/*
 * Opens the upgrade screen through the host MainActivity when an upgrade is allowed. When
 * GDApplication.restrictUpgrade is false, the screen always opens. When it is true, the screen
 * opens only if AreaUpdater.isUpgradeAllowed approves the fragment's activity. The click is
 * tracked either way.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.device2.AreaUpdater;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class UpgradeClickListener implements View.OnClickListener {

    public final HomeToolFragment fragment;

    public UpgradeClickListener(HomeToolFragment homeToolFragment) {
        this.fragment = homeToolFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Example: with restrictUpgrade true and isUpgradeAllowed false, nothing opens, yet the
        // tracking call below still runs.
        if (!GDApplication.restrictUpgrade) {
            ((MainActivity) this.fragment.getActivity().getParent()).openActivity(UpgradeActivity.class, null);
        } else if (AreaUpdater.isUpgradeAllowed(this.fragment.getActivity())) {
            ((MainActivity) this.fragment.getActivity().getParent()).openActivity(UpgradeActivity.class, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
