package com.renvenix.x431pro.widget;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

/**
 * Closes the scrolling announcement; the close time keeps it hidden for the next 24 hours.
 */
public final class AnnouncementCloseListener implements View.OnClickListener {
    public final AnnouncementView view;

    public AnnouncementCloseListener(AnnouncementView view) {
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View clicked) {
        PreferenceStore.getInstance(view.context).putLong("ad_close_time", System.currentTimeMillis());
        view.handler.removeCallbacks(view.ticker);
        view.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
    }
}
