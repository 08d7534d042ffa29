/*
 * Launches the tool with code 50331648 through ToolLauncher from the management fragment's
 * context, then tracks the click. It differs from LogClickListener only in that code.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tools.ToolLauncher;

public final class SupportLogClickListener implements View.OnClickListener
{

    public final ManagementFragment contentFragment;

    public SupportLogClickListener(final ManagementFragment ContentFragment)
    {
        this.contentFragment = ContentFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // mContext is read at click time, so the fragment must have it set before the button can
        // be pressed.
        ToolLauncher.getInstance().launchTool(this.contentFragment.mContext, 50331648);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
