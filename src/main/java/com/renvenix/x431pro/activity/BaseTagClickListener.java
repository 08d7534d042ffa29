/*
 * Forwards a click to the activity's bottom-menu handler, passing the view's tag as an Integer id
 * along with the view, then reports the click to Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseTagClickListener implements View.OnClickListener
{

    public final BaseActivity activity;

    public BaseTagClickListener(final BaseActivity BaseActivity)
    {
        this.activity = BaseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(final View v)
    {
        // Each view using this listener needs an Integer tag, because any other tag type throws
        // ClassCastException before the tracking call runs.
        this.activity.onBottomMenuClick((Integer) v.getTag(), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
