/*
 * Click handler that starts the diagnostic launcher with the device serial number read through the
 * fragment's context, passing null for both remaining arguments. It then reports the click to the
 * analytics auto-tracker. The same context serves both the serial lookup and the launch.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import launcher.MaxFixLauncher;

public final class ModuleOpenClickListener implements View.OnClickListener {
    public final ManagementFragment fragment;

    public ModuleOpenClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Context context = fragment.mContext;
        MaxFixLauncher.startDiagnostic(context, AppUtils.getSerialNo(context), null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
