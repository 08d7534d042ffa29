/*
 * On click, it calls handleMenuClick on the secondary home page's presenter and then reports the
 * view to analytics. The presenter field is read at click time, not at construction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeClickListener2 implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.handleMenuClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public SecondaryHomeClickListener2(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }
}
