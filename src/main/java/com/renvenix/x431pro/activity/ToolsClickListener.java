/*
 * Click listener that asks the MainActivity parent of the fragment's activity to switch to the
 * activity named by GDApplication.applicationActivityClassName, then logs the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolsClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public ToolsClickListener(ManagementFragment managementFragment) {
        this.fragment = managementFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ((MainActivity) this.fragment.getActivity().getParent()).switchToActivity(GDApplication.applicationActivityClassName);
        // Reached only when that parent is a MainActivity; a null or other parent throws first and
        // skips tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
