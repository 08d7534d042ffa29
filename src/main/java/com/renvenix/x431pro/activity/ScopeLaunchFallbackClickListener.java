/*
 * Launches through the ToolLauncher singleton with the fragment's context and a fixed flag value,
 * then records the click. The fragment's bundle is left untouched, so any bundle set by an earlier
 * click stays in place.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.tools.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScopeLaunchFallbackClickListener implements View.OnClickListener{
    public final ManagementFragment scopeLauncher;
    public ScopeLaunchFallbackClickListener(ManagementFragment activity) {
        scopeLauncher = activity;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        ToolLauncher.getInstance().launchTool(scopeLauncher.mContext, 0xC0000000);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
