/*
 * Click listener that opens SettingActivityForMacto through the MainActivity that is parent to the
 * ManagementFragment's activity, then logs the click for Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final ManagementFragment fragment;

    public SettingsClickListener2(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ((MainActivity) this.fragment.getActivity().getParent()).openActivity(SettingActivityForMacto.class, null);
        // Reached only when the parent activity is a MainActivity; a null or other parent throws
        // first and skips tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
