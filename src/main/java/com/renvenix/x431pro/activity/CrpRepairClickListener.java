/*
 * Click handler that opens the CRP repair library screen through the host MainActivity without
 * extras, and then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.DTCLibrary.CrpRepairLibraryNewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CrpRepairClickListener implements View.OnClickListener {

    public final ManagementFragment fragment;

    public CrpRepairClickListener(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    /**
     * Requires the fragment to be attached to an activity whose parent is a MainActivity;
     * otherwise the cast or the parent lookup fails.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ((MainActivity) this.fragment.getActivity().getParent()).openActivity(CrpRepairLibraryNewActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
