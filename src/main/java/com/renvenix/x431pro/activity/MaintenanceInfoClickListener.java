package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Secondary home page tile that opens the maintenance information screen through the home presenter.
 */
public final class MaintenanceInfoClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public MaintenanceInfoClickListener(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.presenter.handleItemClick(R.string.home_maintance_text);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
