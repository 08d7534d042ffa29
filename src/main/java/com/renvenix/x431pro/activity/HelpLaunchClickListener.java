/*
 * Opens the help screen by asking the MainActivity to launch HelpActivityForMatco with a null
 * second argument, then tracks the click. That MainActivity must be the parent of the management
 * fragment's activity. If the parent is not a MainActivity, the cast throws before tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpActivityForMatco;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HelpLaunchClickListener implements View.OnClickListener
{

    public final ManagementFragment contentFragment;

    public HelpLaunchClickListener(final ManagementFragment ContentFragment)
    {
        this.contentFragment = ContentFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        ((MainActivity) this.contentFragment.getActivity().getParent()).launchActivity(HelpActivityForMatco.class, null);
        // Tracking runs only after the launch call returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
