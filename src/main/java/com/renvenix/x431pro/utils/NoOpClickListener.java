/*
 * A shared, stateless listener whose only visible effect on a click is reporting it to the
 * analytics helper. The single INSTANCE can be attached to any number of views.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int buttonId = ViewIdHolder.buttonId;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
