/*
 * Click handler for the secondary home page that asks the activity to navigate to OtherActivity
 * with no extra data, then records the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public SecondaryHomeClickListener(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null second argument means no extras are passed to the target screen.
        activity.navigateTo(OtherActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
