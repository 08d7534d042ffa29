/*
 * Opens TestableModelsActivity with a null second argument through the MainActivity that is the
 * parent of the management fragment's activity, then tracks the click. It uses the same route that
 * HelpLaunchClickListener uses for the help screen.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsLaunchClickListener implements View.OnClickListener
{

    public final ManagementFragment contentFragment;

    public TestableModelsLaunchClickListener(final ManagementFragment ContentFragment)
    {
        this.contentFragment = ContentFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        ((MainActivity) this.contentFragment.getActivity().getParent()).launchActivity(TestableModelsActivity.class, null);
        // Tracking follows the launch, so a parent that is not a MainActivity makes the cast throw
        // before the click is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
