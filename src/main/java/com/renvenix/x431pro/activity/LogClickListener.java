/*
 * Launches a tool through the ToolLauncher singleton, using the management fragment's context and
 * the fixed code 524288, then tracks the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class LogClickListener implements View.OnClickListener
{

    public final ManagementFragment contentFragment;

    public LogClickListener(final ManagementFragment ContentFragment)
    {
        this.contentFragment = ContentFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // SecondaryDiagFlagClickListener passes the same code, so both buttons reach the same
        // launchTool request. mContext must already be set on the fragment when the click happens.
        ToolLauncher.getInstance().launchTool(this.contentFragment.mContext, 524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
