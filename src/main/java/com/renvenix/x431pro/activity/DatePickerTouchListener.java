/*
 * Click listener, not a touch listener, that asks the HomePageActivityNew presenter to show its
 * date picker and then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DatePickerTouchListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public DatePickerTouchListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // presenter is read on each click, so it must be set on the activity before the first
        // click arrives.
        this.activity.presenter.showDatePicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
