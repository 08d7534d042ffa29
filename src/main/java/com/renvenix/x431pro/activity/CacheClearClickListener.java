/*
 * Click handler that asks the shared ToolLauncher to start a tool for the fragment's context, then
 * records the click with Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.tools.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CacheClearClickListener
implements View.OnClickListener {
    public final ManagementFragment fragment;

    public CacheClearClickListener(ManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tool is chosen only by this integer code, and the fragment's context must already be
        // set when the click arrives.
        ToolLauncher.getInstance().launchTool(this.fragment.mContext, 6291456);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
