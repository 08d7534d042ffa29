/*
 * Forwards each click to the secondary home presenter's handleMenuClick with no arguments, then
 * reports the view to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeMOClickListener implements View.OnClickListener
{

    public final SecondaryHomePageActivityForCaldeVik secondaryHomeActivity;

    public SecondaryHomeMOClickListener(final SecondaryHomePageActivityForCaldeVik activity)
    {
        this.secondaryHomeActivity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // The handler runs before tracking, so an exception here leaves the click untracked.
        this.secondaryHomeActivity.presenter.handleMenuClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
