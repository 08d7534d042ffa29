/*
 * Same click route as HomeC0ClickListener: presenter.handleCardClick on the home activity, then
 * Sensors Data tracking. The listener holds a strong reference to that activity.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeC0ClickListenerTwo implements View.OnClickListener
{

    public final HomePageActivityNew homeActivity;

    public HomeC0ClickListenerTwo(final HomePageActivityNew HomePageActivityNew)
    {
        this.homeActivity = HomePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // The handler runs first, so an exception from handleCardClick leaves the click untracked.
        this.homeActivity.presenter.handleCardClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
