/*
 * On click, replaces the fragment's bundle with a new one holding the scope package name, then
 * asks the ToolLauncher singleton to launch with the fragment's context and a fixed flag value,
 * and records the click.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.View;

import app.tools.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScopeLaunchClickListener implements View.OnClickListener{
    public final ManagementFragment scopeLauncher;
    public ScopeLaunchClickListener(ManagementFragment activity) {
        scopeLauncher = activity;
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The bundle is rebuilt each time, so extras from an earlier launch do not remain.
        scopeLauncher.bundle = new Bundle();
        scopeLauncher.bundle.putString("packageName", "com.renvenix.scope");
        ToolLauncher.getInstance().launchTool(scopeLauncher.mContext, 0x80000000);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
