/*
 * On click, gives the fragment a fresh bundle holding the oscilloscope package name, then asks the
 * ToolLauncher singleton to launch with the fragment's context and a fixed flag value, and finally
 * records the click.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.View;

import app.tools.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OscilloscopeLaunchClickListener implements View.OnClickListener{
    public final ManagementFragment scopeLauncher;
    public OscilloscopeLaunchClickListener(ManagementFragment activity) {
        scopeLauncher = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A new Bundle on every click means no extras from an earlier launch carry over.
        scopeLauncher.bundle = new Bundle();
        scopeLauncher.bundle.putString("packageName", "com.renvenix.oscilloscope");
        ToolLauncher.getInstance().launchTool(scopeLauncher.mContext, 25165824);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
