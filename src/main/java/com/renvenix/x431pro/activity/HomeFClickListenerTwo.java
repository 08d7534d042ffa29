package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Sends clicks to the home presenter's special function (reset) page, the same target as HomeFClickListener, and
 * holds the activity strongly.
 */
public final class HomeFClickListenerTwo implements View.OnClickListener
{

    public final HomePageActivityNew homeActivity;

    public HomeFClickListenerTwo(final HomePageActivityNew HomePageActivityNew)
    {
        this.homeActivity = HomePageActivityNew;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        this.homeActivity.presenter.openSpecialFunction();
        // Tracking runs after the handler, so a throwing handler skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
