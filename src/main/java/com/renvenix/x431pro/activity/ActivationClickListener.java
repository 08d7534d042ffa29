/*
 * Click handler on the management fragment that opens the upgrade screen through the home page
 * presenter singleton. The upgrade screen is skipped when the area check is on and the area is not
 * supported. The click is sent to the analytics auto-tracker in both cases.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.AreaUpdater;

public final class ActivationClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public ActivationClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When this gate applies, the click is still tracked, but nothing opens.
        if (GDApplication.areaCheckEnabled && !AreaUpdater.isAreaSupported(fragment.getActivity())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        HomePagePresenter.instance.openUpgradeScreen(fragment.requireActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
