/*
 * Sends each click to the home activity presenter's handleCardClick and then reports it to Sensors
 * Data. The listener holds the activity strongly for as long as the view keeps it.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeC0ClickListener implements View.OnClickListener
{

    public final HomePageActivityNew homeActivity;

    public HomeC0ClickListener(final HomePageActivityNew HomePageActivityNew)
    {
        this.homeActivity = HomePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // The presenter is read at click time, not at construction, so it only has to be set
        // before the first click.
        this.homeActivity.presenter.handleCardClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
